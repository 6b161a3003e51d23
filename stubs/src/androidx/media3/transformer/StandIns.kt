// Stand-in for library internals that merged code no job reaches names.
package androidx.media3.transformer

import android.os.Looper
import editing.ItemSequence
import media.MediaEntry
import media.TrackFormat

abstract class A_2 {
    abstract val u: ResultBuilder
    abstract var v: Any?
    abstract var w: Muxer?
    abstract val x: f_2?
    abstract val y: String?
    abstract var z: Int
    abstract var A_3: ResumeInfo?
    abstract val t: Any?
    abstract fun c()
    abstract fun g(composition: f_2?, muxer: Muxer?, listener: Any?, offsetUs: Long)

    inner class b_2 {
        val `this$0` get() = this@A_2
    }

    interface Muxer {
        fun b()
        fun d(trackType: Int): TrackFormat
    }

    interface ResumeInfo {
        val resumeTimeUs: Long
        val durationUs: Long
        val videoFormat: TrackFormat?
        val audioFormat: TrackFormat?
    }

    interface ResultBuilder {
        val a: Inputs
        var g: String?
        var m: String?
        var n: Int
        fun c()

        interface Inputs {
            fun f(inputs: Any?)
        }
    }

    companion object {
        fun a(transformer: A_2) {}
    }
}

abstract class B_2 {
    abstract val d: Names
    abstract val e: Any?

    interface Names {
        val b: String?
        val c: String?
    }
}

abstract class f_2 {
    abstract val a: List<ItemSequence>
    abstract fun a(): Builder

    interface Builder {
        var f: Boolean
        fun b(sequences: List<ItemSequence>)
        fun a(): f_2
    }
}

object G_2 {
    fun a(composition: f_2?, resumeTimeUs: Long, endUs: Long, durationUs: Long, clip: Boolean): f_2? = composition
    fun b(composition: f_2, audio: Boolean, video: Boolean) = composition
}

class l_2(
    @JvmField val a: MediaEntry, @JvmField val b: Boolean, removeVideo: Boolean, flattenForSlowMotion: Boolean,
    durationUs: Long, frameRate: Int, effects: Effects,
)

object u_2 {
    @JvmField val u: Any? = null
}

abstract class w_2 {
    abstract val a: List<Any?>
    abstract val d: Factory
    abstract var m: Loader
    abstract val s: Boolean
    abstract val t: Long
    abstract var k: Boolean
    abstract var l: Int
    abstract var q: Int
    abstract fun i()
    abstract fun f(exception: ExportException)

    inner class b_2 {
        val `this$0` get() = this@w_2
        @JvmField var b = 0L
    }

    interface Loader {
        fun a()
        fun start()
    }

    interface Factory {
        fun a(item: Any?, looper: Looper, listener: w_2): Loader
    }
}
