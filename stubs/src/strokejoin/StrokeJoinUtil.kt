// Stand-in for library internals that merged code no job reaches names.
package strokejoin

object StrokeJoinUtil {
    fun isOf(value: Int, code: Int) = value == code
}
