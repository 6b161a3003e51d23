// Stand-in for library internals that merged code no job reaches names.
package media

import android.net.Uri
import java.util.UUID

class Flags

class FrameDescription

class TrackState

class MediaState

class TextureInfo(val id: Int, val width: Int, val height: Int)

interface TrackFormat {
    val mimeType: String?
    fun isCompatibleWith(other: TrackFormat?): Boolean
}

interface Playback {
    interface Listener {
        fun onEvents(events: Events)
        fun onParametersChanged(parameters: Any?)
        fun onTrackStateChanged(state: TrackState)
        fun onMediaStateChanged(state: MediaState)
        fun onItemsChanged(items: List<*>)
    }

    class Events(val flags: Flags)
}

class MediaInfo {
    companion object {
        val EMPTY = MediaInfo()
    }
}

class MediaEntry(
    val id: String, val clipping: ClippingValues, val localSettings: LocalSettings?, val live: LiveSettings,
    val info: MediaInfo, val requestInfo: RequestInfo,
) {
    class Clipping {
        class Builder
    }

    class ClippingValues(builder: Clipping.Builder) {
        val startPosition = 0L
        val endPosition = 0L
    }

    class DrmSettings(builder: Builder) {
        class Builder {
            val licenseUri: Uri? = null
            val scheme: UUID? = null
        }
    }

    class LiveSettings(builder: Builder) {
        class Builder
    }

    class RequestInfo {
        companion object {
            val EMPTY = RequestInfo()
        }
    }

    class LocalSettings(
        uri: Uri, mimeType: String?, drm: DrmSettings?, streamKeys: List<Any?>, customCacheKey: String?,
        subtitles: Any?, tag: Any?, imageDurationMs: Long,
    )
}
