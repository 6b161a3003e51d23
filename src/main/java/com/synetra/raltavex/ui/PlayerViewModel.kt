package com.synetra.raltavex.ui

import A.N_2
import W1.B_2
import W1.v_2
import Z2.i_2
import Z2.j_2
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.synetra.media.FileInfo
import com.google.common.collect.ImmutableList
import app.callbacks.W_2
import e2.l_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m8.a_2
import prefs.PreferencesHolder
import repository.MediaRepository
import app.storage.ContextHolder
import app.storage.PreferencesStore
import app.raltavex.task.CheckTaskStatusTask
import app.raltavex.task.GenerateVideoState
import app.raltavex.task.PlaybackPosition
import app.raltavex.task.PositionPollCoroutine
import app.raltavex.task.ReloadingVideoState
import app.raltavex.task.UserCredits
import app.util.MediaCache
import util.SingleLiveEvent

class PlayerViewModel(
    private val player: l_2,
    private val fileStore: ContextHolder,
    private val preferences: PreferencesStore,
    private val apiRepository: ApiClient,
    private val fileHelper: MediaCache,
    private val mediaRepository: MediaRepository
) : ViewModel() {

    private val playerListener = object : B_2.c_2 {
        override fun S(state: Int) {
            // playback ended
            if (state == 4) {
                // Rewinding to the start and pausing also cancels the position poll, so the UI
                // shows the start rather than the end position.
                seekToFraction(0f)
                setPlayerState(PlaybackState.Paused)
            }
        }
    }

    private var taskJob: Job? = null
    private var stateJob: Job? = null

    val currentFile = MutableLiveData<FileInfo?>()
    val playerState = MutableLiveData<PlaybackState>(PlaybackState.Paused)
    val playerProgress = MutableLiveData<PlaybackPosition?>()
    val taskStatus = MutableLiveData<GenerateVideoState?>()
    val credits = MutableLiveData<UserCredits>(UserCredits(0, 0, false))
    val mergeProgress = MutableLiveData(ReloadingVideoState(0, false))
    val errorMessage = SingleLiveEvent<String>()
    val mergeDone = SingleLiveEvent<Boolean>()

    init {
        player.Y(playerListener)

        val info = preferences.getAudioFileInfo()
        currentFile.value = info

        val file = fileHelper.getMediaFileFor(info)
        // A merged local file takes priority over the source uri. With no stored info, the file is
        // still loaded if it exists.
        if (info != null) {
            if (file.exists()) {
                player.M(v_2.b(file.toUri()))
                player.h()
            } else {
                player.M(v_2.b(info.uri.toUri()))
                player.h()
            }
        } else if (file.exists()) {
            player.M(v_2.b(file.toUri()))
            player.h()
        }

        val prefs = preferences.prefs
        val taskId = prefs.getString("task_id", null)
        val taskStatus = prefs.getString("task_status", null)

        // Polling resumes only for tasks still queued or processing. Succeeded or failed tasks are
        // not checked again after the ViewModel is recreated.
        if (taskId != null && (taskStatus == "TASK_STATUS_QUEUED" || taskStatus == "TASK_STATUS_PROCESSING")) {
            taskJob = viewModelScope.launch(
                Dispatchers.IO,
                block = CheckTaskStatusTask(this, taskId)
            )
        }
    }

    /**
     * postValue lets this run from the IO dispatcher and from the merge collector. The status is
     * saved so that init can resume polling later.
     */
    private fun updateTaskStatus(s: String, progress: Float) {
        taskStatus.postValue(GenerateVideoState(s, progress, null, 0))
        val prefs = preferences.prefs
        prefs.edit {
            putString("task_status", s)
        }
    }

    fun getCredits() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a profile id nothing is fetched, and credits keep their previous value.
            val profileId = PreferencesHolder.sharedPreferences.getString("profile_id", null)
                ?: return@launch

            val res = apiRepository.getCredits(profileId)

            // A missing response or missing fields count as zero credits and no trial.
            val remaining = res?.data?.creditsRemaining ?: 0
            val limit = res?.data?.creditLimit?.toInt() ?: 0
            val isTrial = res?.data?.isTrial ?: false

            credits.postValue(
                UserCredits(
                    remaining = remaining,
                    limit = limit,
                    isTrial = isTrial
                )
            )
        }
    }

    suspend fun mergeMedia(info: FileInfo?, updateTask: Boolean) {
        val file = fileHelper.getMediaFileFor(info)
        a_2.a.c("Merge media files to ${file.absolutePath}")

        // Without audio info, a bundled silent asset serves as the audio track.
        val v1FilePath = info?.uri?.toUri() ?: "asset:///empty_audio_1_min.mp3".toUri()
        val v2FilePath = fileHelper.getVideoFile().toUri()

        withContext(Dispatchers.Main) {
            val hasAudio = v1FilePath != null
            val sequences = ArrayList<i_2>()
            sequences.add(i_2(ImmutableList.of(M6.b_2.a(v_2.b(v2FilePath))), hasAudio))
            if (hasAudio) {
                sequences.add(i_2(ImmutableList.of(M6.b_2.a(v_2.b(v1FilePath))), false))
            }
            val sequenceList = sequences.toList()
            N_2.u("The composition must contain at least one EditedMediaItemSequence.", sequenceList.isNotEmpty())
            val composition = androidx.media3.transformer.f_2(
                ImmutableList.copyOf(sequenceList),
                W_2.a,
                j_2.c,
                false,
                false,
                false,
                0
            )
            val producer = L6.b_2(
                mediaRepository.transformer,
                L6.a_2.a_3(composition),
                file,
                500L,
                null
            )
            p7.k_2(
                p7.b_2(producer, T6.h_2.y, -2, o7.a_2.SUSPEND),
                L6.c_2(3, null)
            ).flowOn(
                Dispatchers.Main
            ).collect { result ->
                when (result) {
                    is K6.c_2.b_2 -> {
                        // Progress is 0 to 100. With updateTask, 50 maps to 0.8 + 0.5 * 0.2 = 0.9
                        // of the whole task.
                        val progress = result.a
                        a_2.a.c("Merge media progress: $progress")
                        if (updateTask) {
                            // merging covers the last 20% of the task progress
                            updateTaskStatus("TASK_STATUS_PROCESSING",
                                (progress.toFloat() / 100 * 0.2f) + 0.8f
                            )
                        } else {
                            mergeProgress.postValue(ReloadingVideoState(progress, true))
                        }
                    }
                    is K6.c_2.c_3 -> {
                        a_2.a.c("Merge media success")
                        if (updateTask) {
                            updateTaskStatus("TASK_STATUS_SUCCEED", 1f)
                        } else {
                            currentFile.postValue(info)
                            mergeProgress.postValue(ReloadingVideoState(100, false))
                        }
                        // Only success loads the merged output into the player. On failure the
                        // player keeps its previous item.
                        val v1 = file.toUri()
                        player.M(v_2.b(v1))
                        player.h()
                    }
                    is K6.c_2.a_2 -> {
                        // Failure resets merge progress to 0 and not running. With updateTask, the
                        // task is also marked failed at progress 1.
                        a_2.a.e(result.a, "Merge media failure")
                        mergeProgress.postValue(ReloadingVideoState(0, false))
                        if (updateTask) {
                            updateTaskStatus("TASK_STATUS_FAILED", 1f)
                        }
                    }
                }
            }
        }
    }

    fun seekToFraction(fraction: Float) {
        // skip while the duration is unknown
        if (player.O() != -9223372036854775807L) {
            val seekPosition = (player.O() * fraction).toLong()
            player.T(seekPosition)
            playerProgress.postValue(PlaybackPosition(player.f0(), fraction))
        }
    }

    fun setPlayerState(state: PlaybackState) {
        // This uses setValue, so callers must be on the main thread.
        playerState.value = state
        val isPlaying = state == PlaybackState.Playing
        player.k(isPlaying)

        if (isPlaying) {
            // conflate keeps only the latest position when the collector lags, so the UI never
            // receives a backlog.
            stateJob = viewModelScope.launch {
                flow(PositionPollCoroutine(player))
                    .conflate()
                    .collect { position -> playerProgress.postValue(position) }
            }
        } else {
            stateJob?.cancel()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaching the listener stops end-of-playback callbacks from reaching a cleared
        // ViewModel.
        player.c0(playerListener)
    }
}
