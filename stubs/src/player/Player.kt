// Stand-in for library internals that merged code no job reaches names.
package player

interface PlayerCore {
    val info: Info

    interface Info {
        val parameters: Any?
    }
}

interface PlaybackHost {
    interface Callback
}
