/*
 * Opens the app's Facebook URL resource through LinkNavigator. A null app opens nothing, but the
 * side menu still closes.
 */
package app.promo

import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class OpenFacebookClickListener(private val fragment: SideMenuFragment, private val app: App?) : View.OnClickListener {
    override fun onClick(view: View) {
        app?.let { LinkNavigator.openUrl(fragment.requireContext(), it.facebookUrl.let { fragment.getString(it) }) }
        fragment.closeSideMenu.invoke()
    }
}
