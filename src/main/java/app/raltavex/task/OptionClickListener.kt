/*
 * A single click listener whose action is chosen by the kind code given at construction. The
 * target is cast to whatever type that code expects. Kind 0 toggles the main fragment between
 * playing and paused, and kind 1 reports SAVE to the options dialog, then dismisses it. Kinds 2
 * and 3 call members of their cast targets, and any other kind opens the terms page from the
 * paywall. A kind paired with the wrong target throws ClassCastException when clicked.
 */
package app.raltavex.task

import android.view.View
import androidx.media3.ui.c_2
import app.dialog.VideoOptionsDialogFragment
import app.util.FileOption
import com.synetra.raltavex.ui.MainFragment
import com.synetra.raltavex.ui.PlaybackState
import com.synetra.payments.ui.PaywallActivity
import com.google.android.material.datepicker.r_2

internal class OptionClickListener(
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
                // The callback runs before the dialog closes. dismissAllowingStateLoss lets the
                // dismissal go through even after the fragment's state has been saved.
                dialog.onOptionSelected?.invoke(FileOption.SAVE)
                dialog.dismissAllowingStateLoss()
            }
            2 -> {
                val visibility = target as c_2.f_2
                val exo = visibility.b()
                val rs = visibility.`this$0`
                if (exo == 0) {
                    val p = rs.a0
                    rs.e(rs.E, p)
                } else if (exo == 1) {
                    val p = rs.a0
                    rs.e(rs.G, p)
                } else {
                    rs.I.dismiss()
                }
            }
            3 -> {
                val interactionMode = target as r_2
                interactionMode.i1.isEnabled = interactionMode.P().isSelectionComplete
                interactionMode.g1.toggle()
                interactionMode.V0 = if (interactionMode.V0 == 1) 0 else 1
                interactionMode.T(interactionMode.g1)
                interactionMode.S()
            }
            else -> {
                val activity = target as PaywallActivity
                activity.openUrl(activity, "https://www.appmaker.example/termsandprivacy#terms")
            }
        }
    }
}
