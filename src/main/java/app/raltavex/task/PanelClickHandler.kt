/*
 * Routes clicks by kind. Kind 0 sets a 1:1 video size. Kind 1 submits the prompt from MainFragment
 * unless a non-premium user has no credits left. Any other kind refreshes a TaskPanel and starts
 * its expand or collapse animator, depending on the id of the clicked view.
 */
package app.raltavex.task

import android.content.Intent
import android.view.View
import com.synetra.raltavex.R
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.MainFragment
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity
import controls.TaskPanel
import app.onboarding.PaywallArgs
import prefs.PreferencesHolder

class PanelClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val fragment = target as MainFragment
                fragment.updateSizeSelection(VideoSize.Ratio1x1)
            }
            1 -> {
                val fragment = target as MainFragment
                fragment.binding.promptInput.clearFocus()

                // Premium users skip the credit check entirely; the flag reads as false when it
                // was never stored.
                if (!PreferencesHolder.sharedPreferences.getBoolean("premium", false)) {
                    val credits = fragment.viewModel.credits.value
                    // Null credits count as 0, so if no value has loaded yet the paywall opens
                    // instead of the prompt being sent. An available count of 0 or -1 also opens
                    // it.
                    if ((credits?.available ?: 0) <= 0) {
                        val extras = PaywallArgs.args
                        // This local target shadows the handler's field. The invisible flag in the
                        // paywall args chooses the proxy activity over the visible one.
                        val target = if (extras?.getBoolean("com.synetra.payments.paywall_invisible") == true) PaywallProxyActivity::class.java else PaywallActivity::class.java
                        val intent = Intent(fragment.requireContext(), target)
                        if (extras != null) {
                            intent.putExtras(extras)
                        }
                        fragment.startActivityForResult(intent, 1400)
                        // Returning here skips submitPrompt, so no prompt is sent when the paywall
                        // is launched.
                        return
                    }
                }
                fragment.submitPrompt()
            }
            else -> {
                val panel = target as TaskPanel
                panel.refresh()
                if (view?.id == R.id.expand_button) {
                    panel.expandAnimator.start()
                } else if (view?.id == R.id.collapse_button) {
                    panel.collapseAnimator.start()
                }
            }
        }
    }
}
