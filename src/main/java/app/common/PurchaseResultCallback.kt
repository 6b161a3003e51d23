/*
 * Handles the result of a purchase started from PaywallProxyActivity. The profile from a
 * successful result goes through PurchaseChecks, which also stores the premium flag, and the
 * activity always finishes.
 */
package app.common

import android.app.Activity
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.synetra.payments.R
import com.synetra.payments.ui.PaywallProxyActivity
import core.PurchaseChecks
import utils.showToast

/**
 * Ends the invisible paywall: RESULT_OK after a purchase that made the subscription active, a plain
 * finish otherwise.
 */
class PurchaseResultCallback(private val activity: PaywallProxyActivity) : ResultCallback<AdaptyPurchasedInfo?> {
    override fun onResult(result: AdaptyResult<AdaptyPurchasedInfo?>) {
        // An Error result leaves info null, so the check below is false, nothing is stored and the
        // activity finishes without RESULT_OK.
        val info = (result as? AdaptyResult.Success)?.value
        if (PurchaseChecks.hasActiveSubscription(info?.profile)) {
            activity.showToast(R.string.thank_you_for_your_purchase)
            activity.setResult(Activity.RESULT_OK)
        }
        activity.finish()
    }
}
