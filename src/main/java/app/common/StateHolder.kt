/*
 * Holds two small helpers: an m:ss time formatter and a child-view lookup.
 */
package app.common

import android.view.View
import java.util.Locale

object StateHolder {
    /**
     * Minutes and seconds, e.g. 75000 ms gives "1:15".
     */
    fun formatTime(ms: Long): String {
        // Integer division drops the leftover milliseconds: 1999 ms counts as 1 second.
        val seconds = ms / 1000
        // Locale.US keeps ASCII digits whatever the device locale; minutes are not capped, so
        // 3,600,000 ms gives "60:00".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    fun findChildViewById(root: View, id: Int): View? = root.findViewById(id)
}
