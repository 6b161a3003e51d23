// Stand-in for library internals that merged code no job reaches names.
package S

class d_2<out K, out V>(@JvmField val y: Node, val size: Int) {
    fun containsKey(key: Any?) = false
    operator fun get(key: Any?): V? = null
    fun c(key: Any?, value: Any?): d_2<K, V> = this

    class Node {
        fun v(hash: Int, shift: Int, element: Any?): Node? = this
    }

    companion object {
        @JvmField
        val A = d_2<Nothing, Nothing>(Node(), 0)
    }
}
