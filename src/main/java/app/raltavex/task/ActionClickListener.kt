package app.raltavex.task

import android.app.ProgressDialog
import android.view.View
import androidx.media3.ui.c_2
import app.dialog.VideoOptionsDialogFragment
import app.util.FileOption
import com.adapty.Adapty
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.MainFragment
import com.synetra.raltavex.ui.PlaybackState
import com.synetra.payments.ui.PaywallActivity

internal class ActionClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as MainFragment
                if (fragment.viewModel.playerState.value == PlaybackState.Playing) {
                    fragment.viewModel.setPlayerState(PlaybackState.Paused)
                } else {
                    fragment.viewModel.setPlayerState(PlaybackState.Playing)
                }
            }
            1 -> {
                val dialog = target as VideoOptionsDialogFragment
                dialog.onOptionSelected?.invoke(FileOption.AUDIO_FIX)
                dialog.dismissAllowingStateLoss()
            }
            2 -> {
                val settings = target as c_2.i_2
                val tm = settings.`this$0$`
                if (tm.F0?.E(29) == true) {
                    tm.F0.U(
                        tm.F0.S()
                            .a()
                            .b(3)
                            .d()
                            .a()
                    )
                    tm.I.dismiss()
                }
            }
            else -> {
                val env = target as PaywallActivity
                env.progressDialog = ProgressDialog.show(
                    env,
                    env.getString(R.string.processing),
                    env.getString(R.string.wait_minute),
                )
                timber.log.Timber.d("restorePurchases")
                Adapty.restorePurchases {
                    PaywallActivity.PurchaseRestoreCallback(env)((it as? com.adapty.utils.AdaptyResult.Success)?.value)
                }
            }
        }
    }
}
