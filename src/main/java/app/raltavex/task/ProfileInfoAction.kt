/*
 * When invoked, opens a support contact with a text block listing the stored profile ID, the trial
 * flag as yes or no, and the remaining and total credits given at construction.
 */
package app.raltavex.task

import androidx.fragment.app.FragmentActivity
import app.links.LinkNavigator
import prefs.PreferencesHolder

internal class ProfileInfoAction(
    private val activity: FragmentActivity,
    private val trial: Boolean,
    private val remainingCredits: Int,
    private val totalCredits: Int
) : () -> Unit {
    override fun invoke() {
        LinkNavigator.contactSupport(
            activity, """
                    Profile ID: ${PreferencesHolder.sharedPreferences.getString("profile_id", null)}
                    Trial: ${if (trial) "yes" else "no"}
                    Remaining credits: $remainingCredits
                    Total credits: $totalCredits
                """.trimIndent()
        )
    }
}
