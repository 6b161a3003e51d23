// Stand-in for library internals that merged code no job reaches names.
package media

import android.net.Uri
import java.util.UUID

class FrameDescription

class TrackState

class MediaState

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

    class Events(val flags: androidx.media3.common.FlagSet)
}

class MediaEntry(
    val id: String, val clipping: ClippingValues, val localSettings: LocalSettings?, val live: LiveSettings,
    val info: androidx.media3.common.MediaMetadata, val requestInfo: androidx.media3.common.MediaItem.RequestMetadata,
) {
    /**
     * Ignores the builder and fixes both positions at 0, whereas media3 takes them from the
     * builder.
     */
    class ClippingValues(builder: androidx.media3.common.MediaItem.ClippingConfiguration.Builder) {
        val startPosition = 0L
        val endPosition = 0L
    }

    class DrmSettings(builder: Builder) {
        class Builder {
            val licenseUri: Uri? = null
            val scheme: UUID? = null
        }
    }

    class LiveSettings(builder: androidx.media3.common.MediaItem.LiveConfiguration.Builder)

    class LocalSettings(
        uri: Uri, mimeType: String?, drm: DrmSettings?, streamKeys: List<Any?>, customCacheKey: String?,
        subtitles: Any?, tag: Any?, imageDurationMs: Long,
    )
}
