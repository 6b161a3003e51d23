// Stand-in for an obfuscated coroutine continuation that a merged callback names in a branch no
// job reaches.
package o7

interface f_2<T> {
    fun i(value: T)
}
