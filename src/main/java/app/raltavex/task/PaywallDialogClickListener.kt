/*
 * When a dialog button is pressed, launches the paywall from MainFragment with fixed extras. It
 * uses request code 1400, the same code PanelClickHandler uses, so both launches share one request
 * code.
 */
package app.raltavex.task

import android.content.DialogInterface
import android.content.Intent
import androidx.core.os.bundleOf
import com.synetra.raltavex.ui.MainFragment
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity

class PaywallDialogClickListener(private val fragment: MainFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val extras = bundleOf(
            "com.synetra.payments.paywall_invisible" to true,
            "com.synetra.payments.paywall_id" to "invisible-android"
        )
        // The flag was set to true just above, so the proxy activity is always chosen.
        val target = if (extras.getBoolean("com.synetra.payments.paywall_invisible")) PaywallProxyActivity::class.java else PaywallActivity::class.java
        val intent = Intent(fragment.requireContext(), target)
        intent.putExtras(extras)
        fragment.startActivityForResult(intent, 1400)
    }
}
