// Stand-in for library internals that merged code no job reaches names.
package gl

object GlErrorCheck {
    fun check() {}
}
