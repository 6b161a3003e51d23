/*
 * Calls Throwable.addSuppressed through reflection, attaching a suppressed exception when that
 * method exists and doing nothing when it does not. The Method is found once, when
 * SuppressedMethodLookup is first initialized, and later calls reuse it.
 */
package app.compat

import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        val method = SuppressedMethodLookup.ADD_SUPPRESSED_METHOD
        // A null method means the lookup found no match, so ?. skips the invoke.
        method?.invoke(cause, exception)
    }

    object SuppressedMethodLookup {
        @JvmField
        val ADD_SUPPRESSED_METHOD: Method?

        init {
            var method: Method? = null
            val methods = Throwable::class.java.methods
            for (candidate in methods) {
                if (candidate.name == "addSuppressed") {
                    val params = candidate.parameterTypes
                    // Only the overload taking exactly one Throwable parameter is accepted.
                    if (params.size == 1 && params[0] == Throwable::class.java) {
                        method = candidate
                        break
                    }
                }
            }
            ADD_SUPPRESSED_METHOD = method
            // getSuppressed is looked up as well, but the result is not kept
            for (candidate in methods) {
                if (candidate.name == "getSuppressed") {
                    break
                }
            }
        }
    }
}
