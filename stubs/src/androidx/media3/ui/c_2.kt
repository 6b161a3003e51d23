// Stand-in for obfuscated internals of a media3 player-controls view that the merged click
// listeners name in their library branches; no job reaches them.
package androidx.media3.ui

import android.content.Context
import android.view.View
import android.widget.PopupWindow

class c_2(context: Context) : View(context) {
    val F0: TrackControls? = null
    val I = PopupWindow()
    val D = Labels()
    val E: Any? = null
    val G: Any? = null
    val a0: Any? = null

    fun e(adapter: Any?, anchor: Any?) {}

    inner class a_2 {
        val `this$0$` get() = this@c_2
    }

    inner class i_2 {
        val `this$0$` get() = this@c_2
    }

    inner class f_2 {
        val `this$0` get() = this@c_2

        fun b() = 0
    }

    class Labels {
        val e = arrayOfNulls<String>(2)
    }

    class TrackControls {
        fun E(command: Int) = false
        fun S() = Params()
        fun U(params: Params) {}
    }

    class Params {
        fun a() = this
        fun b(value: Int) = this
        fun d() = this
        fun f(value: Int) = this
    }

    companion object {
        @JvmStatic
        fun a(view: c_2) {}
    }
}
