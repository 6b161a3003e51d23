// Stand-in for library internals that merged code no job reaches names.
package util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
object Checks {
    fun checkNotNull(value: Any?) {
        contract { returns() implies (value != null) }
    }

    fun checkState(condition: Boolean) {}
}
