/*
 * Downloads the video into the download file and merges it with the current file, retrying failed
 * downloads after five seconds.
 */
package app.raltavex.task

import androidx.lifecycle.viewModelScope
import com.synetra.raltavex.ui.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

suspend fun PlayerViewModel.downloadVideoTask(videoUrl: String, count: Int) {
    // Calls with count 0, 1 and 2 try the download and count 3 reports failure, so there are at
    // most three attempts.
    if (count > 2) {
        updateTaskStatus("TASK_STATUS_FAILED", 1f)
        return
    }

    val file = fileHelper.getDownloadFile()

    if (apiRepository.downloadVideo(videoUrl, file)) {
        updateTaskStatus("TASK_STATUS_PROCESSING", 0.8f)
        mergeMedia(currentFile.value, true)
    } else {
        delay(5.seconds)
        viewModelScope.launch(Dispatchers.IO) { downloadVideoTask(videoUrl, count + 1) }
    }
}
