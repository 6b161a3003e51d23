// Stand-in for library internals that merged code no job reaches names.
package androidx.media3.exoplayer.audio

import decoding.DecoderStats

class c_2 {
    abstract class a_2 {
        abstract val b: Listener
    }

    interface Listener {
        fun h(stats: DecoderStats)
    }
}
