/*
 * Acts as a PlaybackState callback whose effect depends on kind. Only kind 3 acts, swapping the
 * icon of the MainFragment's generate button.
 */
package shared

import com.synetra.raltavex.ui.MainFragment
import com.synetra.raltavex.ui.PlaybackState

class PlayerStateCallback(
    private val kind: Int,
    private val target: Any,
) : (PlaybackState) -> Unit {
    override fun invoke(state: PlaybackState) {
        when (kind) {
            3 -> {
                // The play button shows what a tap does next.
                val fragment = target as MainFragment
                // Playing shows the pause icon. Every other state shows play.
                fragment.binding.generateButton.setImageResource(
                    if (state == PlaybackState.Playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                )
            }
        }
    }
}
