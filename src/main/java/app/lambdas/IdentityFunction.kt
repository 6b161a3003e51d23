/*
 * Shared one-argument function that returns its argument unchanged, null included.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

class IdentityFunction : Lambda<Any?>(1), (Any?) -> Any? {
    companion object {
        val instance = IdentityFunction()
    }

    override fun invoke(p1: Any?): Any? {
        return p1
    }
}
