// Stand-in for library internals that merged code no job reaches names.
package visitors

import playback.PlaybackSnapshot

interface Visitor {
    fun visit(snapshot: PlaybackSnapshot)

    interface Owner
}
