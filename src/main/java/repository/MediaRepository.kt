/*
 * Wraps a Media3 Transformer export as a Flow of ExportState. export registers a listener, starts
 * the export and polls progress in a child coroutine. The listener sends Success or Failure and
 * closes the channel. That ends the flow and runs the cleanup, which stops polling and removes the
 * listener.
 */
package repository

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * A step of an export: its progress (0 to 100), its success, or its failure.
 */
sealed class ExportState {
    class Progress(val progress: Int) : ExportState()
    data object Success : ExportState()
    class Failure(val error: Throwable) : ExportState()
}

/**
 * Holds the Transformer that merges the generated video with the audio track.
 */
class MediaRepository(val transformer: Transformer) {

    /**
     * Exports the composition into file; the progress is read every pollMs until the export ends.
     * Collect it on the thread that the Transformer was built on.
     */
    fun export(composition: Composition, file: File, pollMs: Long): Flow<ExportState> = callbackFlow {
        val listener = object : Transformer.Listener {
            override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                // trySend is used because listener callbacks do not suspend; close then completes
                // the flow after this last item.
                trySend(ExportState.Success)
                close()
            }

            override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
                trySend(ExportState.Failure(exportException))
                close()
            }
        }
        // The listener is added before start, so a fast completion or error is not missed.
        transformer.addListener(listener)
        transformer.start(composition, file.absolutePath)
        // Runs in the flow's producer scope, so it ends with it.
        val poll = launch {
            val holder = ProgressHolder()
            while (true) {
                // Until progress is available, the loop just waits another pollMs.
                if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) {
                    // send suspends while the collector is behind, which also delays the next
                    // poll.
                    send(ExportState.Progress(holder.progress))
                }
                delay(pollMs)
            }
        }
        // Runs when the listener closes the channel or the collector cancels.
        awaitClose {
            poll.cancel()
            transformer.removeListener(listener)
        }
    }
}
