/*
 * Handles clicks by kind code. Kind 0 resets playback, kind 1 reports VIDEO_VERB to the options
 * dialog and closes it, and any other kind buys the product selected in the paywall list through
 * Adapty.
 */
package app.raltavex.task

import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.VideoOptionsDialogFragment
import app.paywall.ProductAdapter
import app.util.FileOption
import com.adapty.Adapty
import com.synetra.raltavex.ui.MainFragment
import com.synetra.raltavex.ui.PlaybackState
import com.synetra.payments.ui.PaywallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rm.com.audiowave.AudioWaveView

internal class PlaybackClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as MainFragment
                val viewModel = fragment.viewModel
                // Reset order: set the paused state, stop and rewind the player, zero the
                // published progress, then clear the stored audio off the main thread.
                viewModel.setPlayerState(PlaybackState.Paused)
                val player = viewModel.player
                player.stop()
                player.seekTo(0L)
                viewModel.playerProgress.value = PlaybackPosition(0L, 0f)
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.clearAudioTask()
                }
                // An empty array clears the waveform at once, without waiting for the IO clear to
                // finish.
                fragment.binding.wave.setRawData(ByteArray(0))
            }
            1 -> {
                val dialog = target as VideoOptionsDialogFragment
                dialog.onOptionSelected?.invoke(FileOption.VIDEO_VERB)
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                val env = target as PaywallActivity
                val products = env.binding.productList.adapter
                // Does nothing when the list's adapter is not a ProductAdapter.
                if (products is ProductAdapter) {
                    val product = products.products.get(products.selectedIndex)
                    // A null entry at the selected index skips the purchase with no message. Only
                    // the value of a Success result reaches PurchaseCallback; any other result
                    // arrives there as null.
                    if (product != null) {
                        timber.log.Timber.d("purchase: ${product.vendorProductId}")
                        Adapty.makePurchase(
                            env,
                            product,
                            callback = { PaywallActivity.PurchaseCallback(env)((it as? com.adapty.utils.AdaptyResult.Success)?.value) },
                        )
                    }
                }
            }
        }
    }
}
