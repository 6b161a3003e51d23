// Stand-in for library internals that merged code no job reaches names.
package androidx.media3.exoplayer.mediacodec

import media.TrackFormat

abstract class d_2 {
    abstract val b: String
    abstract fun c(format: TrackFormat, isFormatSupported: Boolean): Boolean
}
