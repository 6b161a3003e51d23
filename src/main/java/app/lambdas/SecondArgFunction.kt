/*
 * Shared two-argument function that ignores its Predicate and returns the second argument
 * unchanged.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

class SecondArgFunction : Lambda<Any?>(2), (Predicate, Any?) -> Any? {
    companion object {
        val instance = SecondArgFunction()
    }

    override fun invoke(p1: Predicate, p2: Any?): Any? {
        return p2
    }
}
