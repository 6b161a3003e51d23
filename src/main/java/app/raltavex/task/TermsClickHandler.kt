/*
 * Picks an action by kind: a 16:9 video size on MainFragment, the privacy section of the terms
 * page from the paywall, or the side menu's support action.
 */
package app.raltavex.task

import android.view.View
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.MainFragment
import com.synetra.payments.ui.PaywallActivity
import com.synetra.sidemenu.SideMenuFragment
import app.links.LinkNavigator

class TermsClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val fragment = target as MainFragment
                fragment.updateSizeSelection(VideoSize.Ratio16x9)
            }
            1 -> {
                val paywallActivity = target as PaywallActivity
                paywallActivity.openUrl(paywallActivity, "https://www.app-maker.example/termsandprivacy#privacy")
            }
            else -> {
                val fragment = target as SideMenuFragment
                val action = fragment.supportAction
                // With no supportAction set, this falls back to contacting support with an empty
                // message; the menu closes either way.
                if (action != null) {
                    action.invoke()
                } else {
                    LinkNavigator.contactSupport(fragment.requireContext(), "")
                }
                fragment.closeMenu()
            }
        }
    }
}
