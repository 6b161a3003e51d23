/*
 * Runs one of several deferred tasks chosen by kind, casting target to the type that task needs,
 * so a kind paired with the wrong target throws ClassCastException. Kind 0 refreshes the semantics
 * snapshot of a host view and reports text changes, kind 1 passes an EffectCallback to its target,
 * kind 2 tears down a video surface, and kind 3 disposes its target. Any other kind finishes a
 * pending hover exit on a compose host view. The runnable keeps no state of its own, since
 * everything it reads and updates lives on the target.
 */
package app.dispatch

import android.view.MotionEvent
import androidx.media3.effect.g_2
import app.callbacks.EffectCallback
import com.google.android.gms.internal.play_billing.D1_2
import platform.ComposeHostView
import platform.SemanticsNodeSnapshot
import semantics.SemanticsProperties
import semantics.getOrNull
import tasks.Disposable
import video.VideoSurfaceHolder

class DispatchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as SemanticsDispatcher
                // When the dispatcher is not ready, nothing is measured, diffed or marked clean,
                // so snapshotDirty keeps its value.
                if (!dispatcher.isReady()) return
                val view = dispatcher.view
                // Layout runs before the semantics tree is read, so the diff sees nodes that match
                // the current layout.
                view.measureAndLayout(true)
                dispatcher.diffSnapshot(view.semanticsOwner.rootNode(), dispatcher.lastSnapshot)
                dispatcher.notifyRemoved(view.semanticsOwner.rootNode(), dispatcher.lastSnapshot)
                val nextNodes = dispatcher.currentNodes()
                // previousNodes is updated in place, so the next run compares against the nodes
                // captured at the end of this one.
                dispatcher.previousNodes.also { previousNodes ->
                    // Report text changes of the current nodes against the previous snapshot
                    nextNodes.forEachKey { key ->
                        val prev = previousNodes[key]
                        val entryNode = nextNodes[key]?.node
                        // A key listed by forEachKey that has no entry throws NullPointerException
                        // and leaves the snapshot unchanged.
                        if (entryNode == null) {
                            D1_2.j("no value for specified key")
                            throw NullPointerException()
                        }
                        // A node with no previous entry reports its text once per Text property it
                        // holds, and only the first text element is sent; a null text becomes the
                        // string "null" through toString.
                        if (prev == null) {
                            entryNode.config.forEach { (propertyKey, _) ->
                                if (propertyKey == SemanticsProperties.Text) {
                                    dispatcher.emitChange(
                                        entryNode.id,
                                        entryNode.config.getOrNull(SemanticsProperties.Text)?.firstOrNull().toString()
                                    )
                                }
                            }
                        } else {
                            entryNode.config.forEach { (propertyKey, _) ->
                                if (propertyKey == SemanticsProperties.Text) {
                                    val previousText = prev.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()
                                    val currentText = entryNode.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()
                                    // A node already seen reports only when its first text element
                                    // differs, so unchanged text emits nothing.
                                    if (previousText != currentText) {
                                        dispatcher.emitChange(
                                            entryNode.id,
                                            currentText.toString()
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The previous map is rebuilt only after every key has been compared, because
                    // clearing it earlier would make every node look new.
                    previousNodes.clear()
                    dispatcher.currentNodes().forEach { key, entry ->
                        previousNodes[key] = SemanticsNodeSnapshot(entry.node, dispatcher.currentNodes())
                    }
                }
                // Saving the root snapshot and clearing the dirty flag last means a throw earlier
                // in this branch leaves both untouched.
                dispatcher.lastSnapshot = SemanticsNodeSnapshot(view.semanticsOwner.rootNode(), dispatcher.currentNodes())
                dispatcher.snapshotDirty = false
            }
            1 -> {
                val android = target as g_2
                android.a.d(EffectCallback(android, 0))
            }
            2 -> {
                val holder = target as VideoSurfaceHolder
                val surface = holder.surface
                // Listeners hear about the destroyed surface only if one exists, and they hear it
                // before it is released.
                surface?.let {
                    holder.listeners.forEach { listener ->
                        listener.onSurfaceDestroyed()
                    }
                }
                holder.texture?.release()
                surface?.release()
                // Clearing both fields makes a repeated run a no-op, since the safe calls skip
                // null values.
                holder.texture = null
                holder.surface = null
            }
            3 -> {
                (target as Disposable).dispose()
            }
            else -> {
                val view = target as ComposeHostView
                // The pending flag is cleared before the event is read, so it stays cleared even
                // when the checks below throw.
                view.hoverExitPending = false
                // A missing pending event throws NullPointerException here.
                val event = view.pendingHoverEvent!!

                if (event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    view.processHoverExit(event)
                } else {
                    // Any other pending event action throws IllegalStateException.
                    error("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }
        }
    }
}
