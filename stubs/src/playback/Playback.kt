// Stand-in for library internals that merged code no job reaches names.
package playback

import androidx.media3.common.VideoFrameProcessingException

class PlaybackSnapshot

interface PlayerEvents {
    interface Listener {
        fun onStateChanged(state: Int, active: Boolean)
    }
}

interface VideoPipeline {
    interface ErrorListener {
        fun onError(exception: VideoFrameProcessingException)
    }
}
