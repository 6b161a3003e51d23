/*
 * Each method builds an implicit intent, or hands off to openMarket, and starts it from the given
 * context; for store pages that context must be an Activity.
 */
package app.links

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util.openMarket
import com.synetra.raltavex.R

/**
 * Opens web links, store pages and the support e-mail from the side menu.
 */
object LinkNavigator {
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun openLink(context: Context, url: String) = openUrl(context, url)

    /**
     * The cast throws ClassCastException for a context that is not an Activity.
     */
    fun openStorePage(context: Context, packageName: String) = (context as Activity).openMarket(packageName)

    fun contactSupport(context: Context, text: String) {
        // ACTION_SENDTO with a mailto: URI limits handlers to mail apps; the recipient comes from
        // support_email, the subject is the app name and the body is text.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(intent)
    }
}
