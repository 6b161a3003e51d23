/*
 * A function object that handles one value according to its kind code. Kind 0 shows a
 * PlaybackPosition in the time label, the slider and the waveform. Kind 1 starts an Adapty
 * purchase of the first product in the received list; if the list is empty, it shows an error
 * toast and closes the proxy activity. Any other kind resumes the target continuation with Unit.
 */
package app.raltavex.task

import app.common.PurchaseResultCallback
import app.common.StateHolder
import utils.showToast
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.MainFragment
import com.synetra.payments.ui.PaywallProxyActivity

internal class ResultHandler(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val state = p1 as PlaybackPosition
                val fragment = target as MainFragment
                // The position is formatted as text, while the same progress value moves both the
                // slider and the waveform.
                fragment.binding.timeLabel.text = StateHolder.formatTime(state.position)
                fragment.binding.slider.setValue(state.progress)
                fragment.binding.wave.setProgress(state.progress)
            }

            1 -> {
                val paywallActivity = target as PaywallProxyActivity
                @Suppress("UNCHECKED_CAST")
                val productList = p1 as List<AdaptyPaywallProduct>
                if (productList.isNotEmpty()) {
                    timber.log.Timber.d("purchase: ${productList.first().vendorProductId}")
                    Adapty.makePurchase(
                        paywallActivity,
                        productList.first(),
                        callback = PurchaseResultCallback(paywallActivity),
                    )
                } else {
                    paywallActivity.showToast(R.string.something_went_wrong)
                    // On an empty list the proxy activity finishes, so it never stays open without
                    // a purchase in progress.
                    paywallActivity.finish()
                }
            }

            else -> {
                // Sends only when the flag was not set yet
                if (x0.l0_2.b.compareAndSet(false, true)) {
                    @Suppress("UNCHECKED_CAST")
                    val cont = target as o7.f_2<Unit>
                    cont.i(Unit)
                }
            }
        }
    }
}
