/*
 * Adds left spacing between RecyclerView items, leaving the first item flush.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only adapter position 0 is flush; all others, including NO_POSITION (-1), get spacing.
        if(position == 0) outRect.left = 0
        else outRect.left = spacing
    }

}
