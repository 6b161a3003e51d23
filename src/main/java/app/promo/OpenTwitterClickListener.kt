/*
 * Opens the Twitter URL resource of a non-null app through LinkNavigator, then closes the side
 * menu in every case.
 */
package app.promo

import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class OpenTwitterClickListener(private val fragment: SideMenuFragment, private val app: App?) : View.OnClickListener {
    override fun onClick(view: View) {
        app?.let { LinkNavigator.openUrl(fragment.requireContext(), it.twitterUrl.let { fragment.getString(it) }) }
        fragment.closeSideMenu.invoke()
    }
}
