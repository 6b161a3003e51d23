// Stand-in for library internals that merged code no job reaches names.
package androidx.media3.effect

import android.util.SparseArray
import androidx.media3.common.ColorInfo
import androidx.media3.common.Effect
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.GlTextureInfo

class k_2 {
    interface a_2 {
        fun c(source: k_2, texture: GlTextureInfo, presentationTimeUs: Long)
    }
}

abstract class m_2 {
    abstract val p: DefaultVideoFrameProcessor
    abstract val t: Boolean
    abstract var r: Boolean
    abstract val m: MutableList<d_2>
    abstract val n: SparseArray<e_2>
    abstract val i: List<Effect>
    abstract val c: ColorInfo?
    abstract val f: Sink
    abstract val v: Any?
    abstract fun b()

    class d_2(val texture: GlTextureInfo, val presentationTimeUs: Long)

    class e_2(val source: k_2, val presentationTimeUs: Long)

    inner class a {
        val `this$0` get() = this@m_2
    }

    interface Sink {
        fun j(value: Any?)
    }
}

class q_2 {
    interface a_2 {
        fun b(exception: VideoFrameProcessingException)
    }
}

abstract class c_2 {
    abstract val d: q_2.a_2
}

abstract class g_2 {
    abstract val a: Queue

    interface Queue {
        fun d(task: Runnable)
    }
}
