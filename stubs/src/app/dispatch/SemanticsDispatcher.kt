// Stand-in for library internals that merged code no job reaches names.
package app.dispatch

import platform.ComposeHostView
import platform.SemanticsNodeSnapshot
import semantics.NodeMap
import semantics.SemanticsNode

abstract class SemanticsDispatcher {
    abstract val view: ComposeHostView
    abstract val previousNodes: MutableMap<Int, SemanticsNodeSnapshot>
    abstract var lastSnapshot: SemanticsNodeSnapshot
    abstract var snapshotDirty: Boolean
    abstract fun isReady(): Boolean
    abstract fun diffSnapshot(node: SemanticsNode, snapshot: SemanticsNodeSnapshot)
    abstract fun notifyRemoved(node: SemanticsNode, snapshot: SemanticsNodeSnapshot)
    abstract fun currentNodes(): NodeMap
    abstract fun emitChange(id: Int, text: String)
}
