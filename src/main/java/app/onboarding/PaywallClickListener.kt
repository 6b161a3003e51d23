/*
 * Handles the paywall button tap. A premium user restarts the app at once, while anyone else gets
 * a paywall activity launched for a result, which the owning fragment handles.
 */
package app.onboarding

import android.content.Intent
import android.view.View
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity

class PaywallClickListener(
    val isPremium: Boolean,
    val fragment: PaywallFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (isPremium) {
            fragment.restartApp()
        } else {
            val args = PaywallArgs.args
            val activityClass =
                if (args?.getBoolean("com.synetra.payments.paywall_invisible") == true) {
                    PaywallProxyActivity::class.java
                } else {
                    PaywallActivity::class.java
                }
            val intent =
                Intent(fragment.requireContext(), activityClass).apply {
                    args?.let {
                        putExtras(args)
                    }
                }
            // Launched through the fragment so the result reaches its onActivityResult, which
            // checks for this same request code 1400.
            fragment.startActivityForResult(
                intent,
                1400,
            )
        }
    }
}
