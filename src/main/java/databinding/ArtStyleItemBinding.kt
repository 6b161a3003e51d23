/*
 * Looks up an art-style item's image and title from an already inflated view; bind inflates
 * nothing.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.synetra.raltavex.R

/**
 * The views of art_style_item.
 */
class ArtStyleItemBinding private constructor(val root: View) {
    val imageView: ImageView = root.findViewById(R.id.image_view)
    val textView: TextView = root.findViewById(R.id.text_view)

    companion object {
        fun bind(view: View) = ArtStyleItemBinding(view)
    }
}
