/*
 * Acts as a UserCredits callback whose effect depends on the kind given at construction. Only kind
 * 2 does anything: it puts the available and total credits into the hosting activity's toolbar
 * subtitle.
 */
package shared

import androidx.appcompat.app.AppCompatActivity
import app.raltavex.task.UserCredits
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.MainFragment

class CreditsCallback(
    private val kind: Int,
    private val target: Any,
) : (UserCredits) -> Unit {
    override fun invoke(credits: UserCredits) {
        when (kind) {
            // For this kind, target must be a MainFragment or the cast throws. Any other kind
            // drops the update.
            2 -> {
                // The credits show under the toolbar's title.
                val fragment = target as MainFragment
                (fragment.requireActivity() as AppCompatActivity).supportActionBar?.subtitle =
                    fragment.getString(R.string.drawer_activity_title_experience, credits.available, credits.total)
            }
        }
    }
}
