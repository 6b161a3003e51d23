/*
 * Opens the URL from the privacy_link string resource through LinkNavigator, then closes the side
 * menu.
 */
package app.promo

import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class ShowMessageClickListener(private val fragment: SideMenuFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        LinkNavigator.openUrl(fragment.requireContext(), fragment.getString(R.string.privacy_link))
        fragment.closeSideMenu.invoke()
    }
}
