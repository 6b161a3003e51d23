/*
 * Requests a video for the prompt with the style's keywords appended, updates the credits and
 * saves the returned task id. It then either launches the task-status check on the IO dispatcher
 * or records a failure in live data and preferences.
 */
package app.raltavex.task

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import prefs.PreferencesHolder
import com.synetra.raltavex.data.request.ArtStyle
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoGenerationCoroutine(
    private val viewModel: PlayerViewModel,
    private val prompt: String,
    private val style: ArtStyle,
    private val size: VideoSize
) {
    suspend operator fun invoke() {
        viewModel.updateTaskStatus("TASK_STATUS_QUEUED", 0f)
        // A stored profile id is required; without one the !! throws before any request is sent.
        val profileId = PreferencesHolder.sharedPreferences.getString("profile_id", null)!!
        val response = viewModel.apiRepository.requestVideoGeneration(
            profileId,
            "$prompt, ${style.keywords}",
            style,
            size
        )
        // If credits holds no value yet, run is skipped and null is posted.
        response?.data?.let { data ->
            viewModel.credits.postValue(viewModel.credits.value?.run {
                copy(
                    available = data.creditsRemaining,
                    total = data.creditLimit?.toInt() ?: 0
                )
            })
        }
        val taskId = response?.data?.taskId

        // The id is saved before the branch below, so a failed request also replaces any earlier
        // task_id value.
        viewModel.preferences.sharedPreferences.edit { putString("task_id", taskId) }

        if (taskId != null) {
            viewModel.updateTaskStatus("TASK_STATUS_QUEUED", 0.1f)
            // The launched job is kept in taskJob, so the view model holds a handle to the status
            // check.
            viewModel.taskJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.checkTaskStatusTask(taskId)
            }
        } else {
            Timber.e(Exception("Failed to request video generation"), "response: $response")

            viewModel.taskStatus.postValue(GenerateVideoState(
                state = "TASK_STATUS_FAILED",
                progress = 0f,
                errorMessage = response?.statusMessage,
                httpStatus = response?.status ?: 0
            ))

            // task_status is saved as failed alongside the posted failure state.
            viewModel.preferences.sharedPreferences.edit {
                putString("task_status", "TASK_STATUS_FAILED")
            }
        }
    }
}
