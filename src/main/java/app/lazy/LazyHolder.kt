/*
 * Holds a lazily created value whose initializer always yields null.
 */
package app.lazy

object LazyHolder {
    val lazyValue = lazy(NullSupplier)

    object NullSupplier : () -> Any? {
        override fun invoke(): Any? = null
    }
}
