// Stand-in for library internals that merged code no job reaches names.
package h

import android.content.Context

abstract class i_2 {
    class Delegates {
        fun a_2(): Iterator<Any?> = emptyList<Any?>().iterator()
    }

    object a_2 {
        fun a(locales: Any?): Any? = null
    }

    object b_2 {
        fun a(localeManager: Any): android.os.LocaleList = android.os.LocaleList.getEmptyLocaleList()
        fun b(localeManager: Any, locales: Any?) {}
    }

    companion object {
        @JvmField val E = Delegates()
        @JvmField var A: androidx.core.os.LocaleListCompat? = null
        @JvmField var D = false
    }
}
