/*
 * Adapts a lambda to View.OnLongClickListener; returning true consumes the long click.
 */
package app.promo

import android.view.View

class LongClickDelegate(private val onLongClickListener: () -> Boolean) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = onLongClickListener.invoke()
}
