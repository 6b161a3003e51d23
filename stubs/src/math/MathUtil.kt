// Stand-in for library internals that merged code no job reaches names.
package math

object MathUtil {
    fun clamp(value: Double, low: Double, high: Double) = value.coerceIn(low, high)
}
