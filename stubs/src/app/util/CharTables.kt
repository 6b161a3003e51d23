// Stand-in for library internals that merged code no job reaches names.
package app.util

object CharTables {
    val CHARS = CharArray(0)
}
