// Stand-in for library internals that merged code no job reaches names.
package semantics

class SemanticsPropertyKey<T>

object SemanticsProperties {
    val Text = SemanticsPropertyKey<List<Any?>>()
}

interface SemanticsConfig : Iterable<Map.Entry<SemanticsPropertyKey<*>, Any?>>

/**
 * Always gives null in this stub, unlike Compose, which returns any stored value.
 */
fun <T> SemanticsConfig.getOrNull(key: SemanticsPropertyKey<T>): T? = null

interface SemanticsNode {
    val id: Int
    val config: SemanticsConfig
}

class NodeEntry(val node: SemanticsNode)

interface NodeMap {
    fun forEachKey(action: (Int) -> Unit)
    operator fun get(key: Int): NodeEntry?
    fun forEach(action: (Int, NodeEntry) -> Unit)
}
