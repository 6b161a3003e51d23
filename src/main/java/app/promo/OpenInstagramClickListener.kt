/*
 * Resolves the app's Instagram URL resource and opens it. When app is null it only closes the side
 * menu.
 */
package app.promo

import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class OpenInstagramClickListener(private val fragment: SideMenuFragment, private val app: App?) : View.OnClickListener {
    override fun onClick(view: View) {
        app?.let { LinkNavigator.openUrl(fragment.requireContext(), it.instagramUrl.let { fragment.getString(it) }) }
        fragment.closeSideMenu.invoke()
    }
}
