/*
 * Handles two kinds of click. Kind 0 moves an ArtStyleAdapter's selection to the tapped holder and
 * rebinds both rows. Any other kind runs a function and then closes the side menu.
 */
package app.raltavex.task

import android.view.View
import com.synetra.sidemenu.SideMenuFragment

class SelectionClickHandler(private val target: Any,
                            val kind: Int,
                            private val extra: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                val adapter = target as ArtStyleAdapter
                val holder = extra as ArtStyleAdapter.ArtStyleViewHolder
                val oldIndex = adapter.selectedIndex
                val newIndex = holder.adapterPosition
                adapter.selectedIndex = newIndex
                // Both the old and new rows are rebound so the old one clears its highlight;
                // tapping the already selected row rebinds it twice.
                adapter.notifyItemChanged(oldIndex)
                adapter.notifyItemChanged(newIndex)
            }
            else -> {
                val action = target as () -> Unit
                val fragment = extra as SideMenuFragment
                action()
                fragment.closeMenu()
            }
        }
    }
}
