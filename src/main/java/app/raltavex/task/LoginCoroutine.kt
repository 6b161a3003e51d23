package app.raltavex.task

import app.raltavex.prefs.PreferencesHolder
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
        // Only a 200 status counts as success. A null body or any other status goes to the error
        // branch.
        val success = body != null && body.status == 200
        if (success) {
            viewModel.credits.value = UserCredits(
                creditsRemaining = body.data?.creditsRemaining ?: 0,
                creditLimit = body.data?.creditLimit?.toInt() ?: 0,
                isTrial = body.data?.isTrial ?: false
            )
            viewModel.errorMessage.value = "You are logged in"
        } else {
            viewModel.errorMessage.value = body?.statusMessage ?: "Failed to login"
        }
        // This is set on both paths, so observers see the result of every attempt, failed ones
        // included.
        viewModel.mergeDone.value = success
    }
}
