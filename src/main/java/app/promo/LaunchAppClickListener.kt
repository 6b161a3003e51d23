/*
 * A click handler that launches a catalog app, trying its paid package first and then its free
 * one, and falls back to the free package's store page. A package counts as installed when
 * PackageManager.getPackageInfo returns instead of throwing NameNotFoundException. The side menu
 * is closed after every path.
 */
package app.promo

import android.content.pm.PackageManager
import android.view.View
import app.links.LinkNavigator
import com.synetra.sidemenu.SideMenuFragment

class LaunchAppClickListener(private val fragment: SideMenuFragment, private val app: App) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = fragment.requireContext()
        val freePackage = app.packageName
        // Prefer the installed paid edition, then the free one; null when neither is installed.
        var launchPackage = app.paidPackageName
        // The && short-circuits, so a null paid package skips the lookup entirely.
        val installed = launchPackage != null && try {
            context.packageManager.getPackageInfo(launchPackage, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (!installed) {
            launchPackage = try {
                context.packageManager.getPackageInfo(freePackage, 0)
                freePackage
            } catch (ex: PackageManager.NameNotFoundException) {
                null
            }
        }
        if (launchPackage == null) LinkNavigator.openStorePage(
            context,
            freePackage
        ) else { // Launch an app by its package name.
            val intent = context.packageManager.getLaunchIntentForPackage(launchPackage)
            // An installed package with no launchable activity also ends on the free package's
            // store page.
            if (intent == null) LinkNavigator.openStorePage(
                context,
                freePackage
            ) else context.startActivity(intent)
        }
        fragment.closeSideMenu.invoke()
    }
}
