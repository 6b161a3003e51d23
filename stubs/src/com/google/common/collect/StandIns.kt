// Stand-in for library internals that merged code no job reaches names.
package com.google.common.collect

class f_2<E>(items: List<E>) : List<E> by items {
    class a_2<E> {
        fun c(element: E) = this
        fun i() = f_2<E>(emptyList())
    }

    companion object {
        fun <E> D(element: E) = f_2(listOf(element))
    }
}

object l_2 {
    @JvmField val C = f_2<Any?>(emptyList())
}
