/*
 * Sends the user to the store page for the running app's own package through LinkNavigator, then
 * closes the side menu.
 */
package app.promo

import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class RateAppClickListener(private val fragment: SideMenuFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        // This uses the host app's package, not any catalog entry.
        val packageName = fragment.requireContext().packageName
        LinkNavigator.openStorePage(context, packageName)
        fragment.closeSideMenu.invoke()
    }
}
