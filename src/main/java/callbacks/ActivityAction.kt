/*
 * Runs a deferred action chosen by kind against target. Only kind 1 is handled: it starts a
 * paywall activity for a result from MainActivity. Any other kind does nothing.
 */
package callbacks

import android.content.Intent
import app.onboarding.PaywallArgs
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity
import com.synetra.raltavex.ui.MainActivity

class ActivityAction(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                // Opens the paywall for request 1400; MainActivity refreshes the credits on return.
                val activity = target as MainActivity
                val extras = PaywallArgs.args
                // Only an explicit true for the invisible flag picks PaywallProxyActivity; missing
                // extras or a false flag pick PaywallActivity.
                val paywall = if (extras?.getBoolean("com.synetra.payments.paywall_invisible") == true) PaywallProxyActivity::class.java else PaywallActivity::class.java
                val intent = Intent(activity, paywall)
                if (extras != null) {
                    // The paywall receives the same arguments that chose it.
                    intent.putExtras(extras)
                }
                activity.startActivityForResult(intent, 1400)
            }
        }
    }
}
