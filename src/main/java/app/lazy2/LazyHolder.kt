package app.lazy2

import N.g1_2

object LazyHolder {
    /**
     * The supplier always yields null, so the value produced here is null.
     */
    val lazyValue = g1_2<Any?>(NullSupplier)

    object NullSupplier : () -> Any? {
        override fun invoke(): Any? = null
    }
}
