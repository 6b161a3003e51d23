/*
 * An immutable record of one promoted app, made of package names and string or drawable resource
 * ids.
 */
package app.promo

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * paidPackageName is null when there is no paid edition.
 */
data class App(@StringRes val name: Int,
               @DrawableRes val icon: Int,
               val packageName: String,
               val paidPackageName: String?,
               @StringRes val twitterUrl: Int,
               @StringRes val facebookUrl: Int,
               @StringRes val instagramUrl: Int,
               @StringRes val tiktokUrl: Int,
               @StringRes val youtubeUrl: Int)
