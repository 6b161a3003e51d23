// Stand-in for DefaultDrmSessionManager's obfuscated inner class, named by merged code no job reaches.
package androidx.media3.exoplayer.drm

import android.os.Looper
import media.TrackFormat

abstract class c_2 {
    abstract val `this$0`: Manager
    abstract val A: Boolean
    abstract val y: Any?
    abstract var z: Any?

    abstract class Manager {
        abstract val p: Int
        abstract val t: Looper?
        abstract val n: MutableCollection<c_2>
        abstract fun f(looper: Looper, dispatcher: Any?, format: TrackFormat, releaseFirst: Boolean): Any?
    }
}
