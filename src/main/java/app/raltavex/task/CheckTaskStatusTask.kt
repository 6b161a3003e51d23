/*
 * Polls the video task every five seconds and turns its step into updateTaskStatus calls; success
 * with a URL starts downloadVideoTask on the IO dispatcher, and success or failure cancels
 * taskJob.
 */
package app.raltavex.task

import androidx.lifecycle.viewModelScope
import com.synetra.raltavex.ui.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

suspend fun PlayerViewModel.checkTaskStatusTask(taskId: String) {
    while (true) {
        val status = apiRepository.getVideoStatus(taskId)
        // A null response or missing step counts as queued, and a step string matching no branch
        // also just waits for the next poll.
        when (status?.data?.step ?: "TASK_STATUS_QUEUED") {
            "TASK_STATUS_QUEUED" -> { }
            "TASK_STATUS_PROCESSING" -> {
                // stepProgress is a percentage mapped into the range 0.4 to 0.6, e.g. 50 gives 0.4
                // + 0.5 × 0.2 = 0.5.
                val stepProgress = (status?.data?.stepProgress ?: 0) / 100f
                updateTaskStatus("TASK_STATUS_PROCESSING", 0.4f + stepProgress * 0.2f)
            }
            "TASK_STATUS_SUCCEED" -> {
                val videoUrl = status?.data?.videoUrl
                if (videoUrl.isNullOrEmpty()) {
                    updateTaskStatus("TASK_STATUS_FAILED", 1f)
                } else {
                    updateTaskStatus("TASK_STATUS_PROCESSING", 0.6f)
                    viewModelScope.launch(Dispatchers.IO) { downloadVideoTask(videoUrl, 0) }
                }
                taskJob?.cancel()
            }
            "TASK_STATUS_FAILED" -> {
                updateTaskStatus("TASK_STATUS_FAILED", 1f)
                taskJob?.cancel()
            }
        }
        delay(5.seconds)
    }
}
