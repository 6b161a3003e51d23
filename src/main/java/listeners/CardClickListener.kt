/*
 * Click handler for the main screen's size cards: kind 2 selects VideoSize.Ratio4x3 on the
 * fragment, and other kinds do nothing.
 */
package listeners

import android.view.View
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.MainFragment

class CardClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> (target as MainFragment).updateSizeSelection(VideoSize.Ratio4x3)
        }
    }
}
