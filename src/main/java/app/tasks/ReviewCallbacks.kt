/*
 * Combines two untyped values into one object that can act as an event listener, a guarded task or
 * a review-request callback, casting them to the types each role needs. Events go to first and
 * then to second; the guarded task loads from the first value's store, keyed by the second. Both
 * review callbacks start a review flow when the request succeeded and only log a failed one.
 */
package app.tasks

import android.content.Intent
import com.synetra.raltavex.ui.MainFragment
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import events.Event
import events.EventSource
import guard.SyncGuard
import logging.AppLogger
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
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * An instance works only for the callback matching the pair it was built with; any other callback
 * fails its casts with ClassCastException.
 */
class ReviewCallbacks(val first: Any, val second: Any) : EventSource.Listener, TaskListener, SyncGuard.CriticalSection,
    OnCompleteListener<ReviewInfo> {
        override fun onEvent(event: Event) {
            (first as EventSource.Listener).onEvent(event)
            (second as EventSource.Listener).onEvent(event)
        }

        override fun execute(): Any? {
            return (first as Uploader).store.load(second as ContextKey)
        }

        /**
         * The review request of the first save: first is the ReviewManager and second the
         * MainFragment. A ready flow is launched on the fragment's activity; a failed request is
         * only logged.
         */
        override fun onComplete(task: Task<ReviewInfo>) {
            if (task.isSuccessful) {
                (first as ReviewManager).launchReviewFlow((second as MainFragment).requireActivity(), task.result)
            } else {
                AppLogger.error(task.exception, "Failed to request review flow")
            }
        }

        /**
         * Variant for the ReviewClient path: first is the ReviewClient and second the
         * MainFragment.
         */
        override fun onReviewComplete(task: PendingTask) {
            val manager = first as ReviewClient
            val self = second as MainFragment
            if (task.succeeded()) {
                val flow = (task.result() as ReviewTicket)
                val activity = self.requireActivity()
                val prepareTask: TaskImpl
                // A skipped flow shows no dialog and uses an already completed task with a null
                // result.
                if (flow.isSkipped()) {
                    prepareTask = TaskResults.completed(null)
                } else {
                    // Otherwise the confirmation intent, the decor view's system UI flags and a
                    // result receiver go as extras to PlayCoreDialogWrapperActivity, started from
                    // the fragment's activity.
                    val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent", flow.confirmationIntent())
                    val window = activity.window
                    val windowFlags = window.decorView.windowSystemUiVisibility
                    intent.putExtra("window_flags", windowFlags)
                    val resultSink = ResultSink<Any>()
                    // The receiver is built with the client's handler and the sink; the sink's
                    // task becomes prepareTask.
                    val resultReceiver = ReviewResultReceiver(manager.handler, resultSink)
                    intent.putExtra("result_receiver", resultReceiver)
                    activity.startActivity(intent)
                    prepareTask = resultSink.task
                }
                // Both paths end with the same listener attached to prepareTask.
                prepareTask.addListener(SharedLambdas(3))
            } else {
                val exception = task.failure()
                AppLogger.error(exception, "Failed to request review flow")
            }
        }
    }
