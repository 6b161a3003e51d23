/*
 * Signs in with the email and password against the stored profile and reports the result through
 * the view model's live data. Unless no profile id is stored, mergeDone receives the success flag
 * as the last step.
 */
package app.raltavex.task

import prefs.PreferencesHolder
import com.synetra.raltavex.ui.PlayerViewModel

class LoginCoroutine(
    private val viewModel: PlayerViewModel,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() {

        // Logging in needs an existing profile; without one there is nothing to do.
        val reuseProfileId = PreferencesHolder.sharedPreferences.getString("profile_id", null)
            ?: return

        val body = viewModel.apiRepository.authenticate(
            email,
            password,
            reuseProfileId
        )
        // A body whose status is anything but 200 counts as a failure, and credit fields missing
        // from a successful body become 0 or false.
        val success = body != null && body.status == 200
        if (success) {
            viewModel.credits.postValue(UserCredits(
                available = body.data?.creditsRemaining ?: 0,
                total = body.data?.creditLimit?.toInt() ?: 0,
                isTrial = body.data?.isTrial ?: false
            ))
            viewModel.errorMessage.postValue("You are logged in")
        } else {
            viewModel.errorMessage.postValue(body?.statusMessage ?: "Failed to login")
        }
        viewModel.mergeDone.postValue(success)
    }
}
