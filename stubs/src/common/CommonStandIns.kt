// Stand-in for library internals that merged code no job reaches names.
package common

import android.text.TextPaint
import runtime.StatePolicy

object PaintUtil {
    fun applyTo(paint: TextPaint, alpha: Float) {}
}

class State(val value: Any?)

object StateHolder {
    fun create(value: Any?, policy: StatePolicy) = State(value)
    fun derived(calculation: () -> Any?) = State(null)
}

object Checks {
    fun checkNotNull(value: Any?) {}
    fun checkState(condition: Boolean) {}
}
