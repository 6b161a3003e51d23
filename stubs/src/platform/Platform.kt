// Stand-in for library internals that merged code no job reaches names.
package platform

import android.view.MotionEvent
import semantics.NodeMap
import semantics.SemanticsNode

class SemanticsNodeSnapshot(val node: SemanticsNode, val nodes: NodeMap) {
    val config get() = node.config
}

abstract class ComposeHostView {
    abstract val semanticsOwner: SemanticsOwner
    abstract var hoverExitPending: Boolean
    abstract val pendingHoverEvent: MotionEvent?
    abstract fun measureAndLayout(sendPointerUpdate: Boolean)
    abstract fun processHoverExit(event: MotionEvent)

    interface SemanticsOwner {
        fun rootNode(): SemanticsNode
    }
}

interface PlatformInfoPublisher
