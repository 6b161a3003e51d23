package app.tasks

import android.content.Intent
import com.synetra.raltavex.ui.MainFragment
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import events.Event
import events.EventSource
import guard.SyncGuard
import logging.AppLog
import playtasks.PendingTask
import playtasks.ResultSink
import playtasks.TaskImpl
import playtasks.TaskListener
import playtasks.TaskResults
import review.ReviewClient
import review.ReviewResultReceiver
import review.ReviewTicket
import shared.SharedLambdas
import transport.ContextKey
import upload.Uploader

/**
 * Which types first and second must have depends on the entry point called, because each method
 * casts them differently.
 */
class ReviewCallbacks(val first: Any, val second: Any) : EventSource.Listener, TaskListener, SyncGuard.CriticalSection {
        /**
         * Forwards the event to first, then to second, always in that order.
         */
        override fun onEvent(event: Event) {
            (first as EventSource.Listener).onEvent(event)
            (second as EventSource.Listener).onEvent(event)
        }

        override fun execute(): Any? {
            return (first as Uploader).store.load(second as ContextKey)
        }

        override fun onReviewComplete(task: PendingTask) {
            val manager = first as ReviewClient
            val self = second as MainFragment
            // A failed request is only logged; nothing is retried and no dialog is shown.
            if (task.succeeded()) {
                val flow = (task.result() as ReviewTicket)
                val activity = self.F()
                val prepareTask: TaskImpl
                // A skipped flow completes at once with null, and no activity is started.
                if (flow.isSkipped()) {
                    prepareTask = TaskResults.completed(null)
                } else {
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent", flow.confirmationIntent())
                    val window = activity.window
                    val windowFlags = window.decorView.windowSystemUiVisibility
                    // Passes the host window's system UI visibility flags to the dialog activity.
                    intent.putExtra("window_flags", windowFlags)
                    val resultSink = ResultSink<Any>()
                    // The receiver completes resultSink through manager.handler, so prepareTask
                    // finishes only when the dialog reports back.
                    val resultReceiver = ReviewResultReceiver(manager.handler, resultSink)
                    intent.putExtra("result_receiver", resultReceiver)
                    activity.startActivity(intent)
                    prepareTask = resultSink.task
                }
                // The same listener is attached whether the flow was skipped or shown.
                prepareTask.addListener(SharedLambdas(3))
            } else {
                val exception = task.failure()
                AppLog.tree.error(exception, "Failed to request review flow")
            }
        }
    }
