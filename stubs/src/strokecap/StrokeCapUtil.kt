// Stand-in for library internals that merged code no job reaches names.
package strokecap

object StrokeCapUtil {
    fun isOf(value: Int, code: Int) = value == code
}
