// Stand-in for library internals that merged code no job reaches names.
package h

import android.content.Context

abstract class i_2 {
    abstract fun f(): Context?

    class Delegates {
        fun a_2(): Iterator<Any?> = emptyList<Any?>().iterator()
    }

    object a_2 {
        fun a(locales: Any?): Any? = null
    }

    object b_2 {
        fun a(localeManager: Any): Any? = null
        fun b(localeManager: Any, locales: Any?) {}
    }

    companion object {
        @JvmField val E = Delegates()
        @JvmField var A: l1.h_2? = null
        @JvmField var D = false
    }
}
