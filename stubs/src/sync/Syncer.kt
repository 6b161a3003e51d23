// Stand-in for library internals that merged code no job reaches names.
package sync

interface Syncer {
    val renderer: Renderer
    val recycler: Recycler

    interface Renderer {
        fun textures(): List<Any?>
    }

    interface Recycler {
        fun destroy(texture: Any?, flags: Int)
    }
}
