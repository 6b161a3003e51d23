// Stand-in for library internals that merged code no job reaches names.
package U

object b_2 {
    @JvmField
    val a = Any()
}
