/*
 * Opens either the YouTube or the TikTok URL of the app, chosen by type, and then closes the side
 * menu. A null app skips the link.
 */
package app.promo

import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class OpenLinkClickListener(private val app: App?,
                            private val fragment: SideMenuFragment,
                            private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        app?.let {
            // Only 0 selects YouTube; every other value, such as 1 or -1, selects TikTok.
            when (type) {
                0 -> LinkNavigator.openUrl(fragment.requireContext(), fragment.getString(it.youtubeUrl))

                else -> LinkNavigator.openUrl(fragment.requireContext(), fragment.getString(it.tiktokUrl))
            }
        }

        fragment.closeSideMenu.invoke()
    }
}
