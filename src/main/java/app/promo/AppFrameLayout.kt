/*
 * A FrameLayout built only in code, without the XML-inflation constructor.
 */
package app.promo

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

@SuppressLint("ViewConstructor")
class AppFrameLayout(context: Context) : FrameLayout(context)
