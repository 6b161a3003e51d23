/*
 * Opens another app with a content URI, trying the preferred package first and then the fallback.
 * If neither is installed or launchable, it opens the store listing of the fallback package. The
 * store page is tried through the market scheme and then through the web store link. StoreLauncher
 * wraps the extension for callers that have an Activity but no receiver.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.app.Activity

fun Activity.openApp(uri: Uri, fallbackPackageName: String, packageName: String) {
    // The getPackageInfo result is discarded and serves only as an install check, with
    // NameNotFoundException marking a missing package.
    val appPackage =
        try {
            packageManager.getPackageInfo(packageName, 0)
            packageName
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                packageManager.getPackageInfo(fallbackPackageName, 0)
                fallbackPackageName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    if (appPackage == null) {
        openMarket(fallbackPackageName)
        return
    }
    // An installed package can lack a launcher activity, which yields null and sends the user to
    // the store instead.
    val intent = packageManager.getLaunchIntentForPackage(appPackage)
    if (intent == null) {
        openMarket(fallbackPackageName)
        return
    }
    // Read access is granted to the chosen package before the URI is attached to its launch
    // intent.
    grantUriPermission(appPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.data = uri
    startActivity(intent)
}

fun Activity.openMarket(packageName: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (ex: ActivityNotFoundException) {
        // If no app handles the web link either, ActivityNotFoundException reaches the caller.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

object StoreLauncher {
    fun openApp(activity: Activity, uri: Uri, fallbackPackageName: String, packageName: String) =
        activity.openApp(uri, fallbackPackageName, packageName)
}
