/*
 * Pairs a nullable title with a click callback and a Boolean long-click callback.
 */
package app.promo

class SideMenuItem(
    val title: String?,
    val onClickListener: () -> Unit,
    val onLongClickListener: () -> Boolean
)
