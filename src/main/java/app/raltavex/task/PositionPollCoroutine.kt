/*
 * Polls a Media3 player every 100 ms and emits its position and the fraction played into a flow
 * collector. The loop ends only once the position passes a known duration.
 */
package app.raltavex.task

import androidx.media3.common.C
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PositionPollCoroutine(
    private val player: Player,
    private val collector: FlowCollector<PlaybackPosition>
) {
    suspend operator fun invoke() {
        Timber.d("player current position: ${player.currentPosition}, duration: ${player.duration}")
        // Emits the playback position every 100 ms until playback passes a known duration.
        while (true) {
            if (player.currentPosition > player.duration && player.duration != C.TIME_UNSET) {
                return
            }
            // While duration is still C.TIME_UNSET nothing is emitted, and the loop just waits for
            // the next tick.
            if (player.duration != C.TIME_UNSET) {
                collector.emit(
                    PlaybackPosition(
                        position = player.currentPosition,
                        progress = player.currentPosition.toFloat() / player.duration
                    )
                )
            }
            delay(100)
        }
    }
}
