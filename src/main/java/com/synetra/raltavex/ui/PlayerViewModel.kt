/*
 * Keeps one ExoPlayer in step with a saved audio file and a generated video, and exposes playback,
 * task and credit state as LiveData. On creation it registers an end-of-playback listener, loads
 * the best available media into the player, and resumes status checking for a saved task that is
 * still queued or processing. `mergeMedia` exports the video, looped under the audio, into a
 * cached file and then loads that file into the player. Its progress goes either into the
 * persisted task status or into `mergeProgress`, depending on `updateTask`. `setPlayerState`
 * starts or cancels a single position-polling job.
 */
package com.synetra.raltavex.ui

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.MediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.EditedMediaItem
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.synetra.media.FileInfo
import com.google.common.collect.ImmutableList
import androidx.media3.transformer.Composition
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import prefs.PreferencesHolder
import repository.MediaRepository
import app.storage.ContextHolder
import app.storage.PreferencesStore
import app.raltavex.task.checkTaskStatusTask
import app.raltavex.task.GenerateVideoState
import app.raltavex.task.PlaybackPosition
import app.raltavex.task.PositionPollCoroutine
import app.raltavex.task.ReloadingVideoState
import app.raltavex.task.UserCredits
import app.util.MediaCache
import util.SingleLiveEvent
import app.raltavex.task.SetAudioUriCoroutine
import app.raltavex.task.VideoGenerationCoroutine
import com.synetra.raltavex.data.request.ArtStyle
import com.synetra.raltavex.data.request.VideoSize
import kotlinx.coroutines.flow.catch
import repository.ExportState

class PlayerViewModel(
    val player: ExoPlayer,
    val fileStore: ContextHolder,
    val preferences: PreferencesStore,
    val apiRepository: ApiClient,
    val fileHelper: MediaCache,
    private val mediaRepository: MediaRepository
) : ViewModel() {

    /**
     * Reacts only to STATE_ENDED; it is added in init and removed in onCleared.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED) {
                // Pausing before the rewind keeps the player from starting again at the start; it
                // also cancels the position poll, so the UI shows the start, not the end position.
                setPlayerState(PlaybackState.Paused)
                // This posts a progress of fraction 0, but nothing happens if the duration is
                // still unknown.
                seekToFraction(0f)
            }
        }
    }

    /**
     * Set within this class only by init, when a saved task is resumed.
     */
    var taskJob: Job? = null
    /**
     * Holds the position-polling coroutine; setPlayerState cancels it before replacing it, so at
     * most one poll runs.
     */
    private var stateJob: Job? = null

    val currentFile = MutableLiveData<FileInfo?>()
    val playerState = MutableLiveData<PlaybackState>(PlaybackState.Paused)
    val playerProgress = MutableLiveData<PlaybackPosition?>()
    val taskStatus = MutableLiveData<GenerateVideoState?>()
    /**
     * Stays at zero until getCredits posts a value.
     */
    val credits = MutableLiveData<UserCredits>(UserCredits(0, 0, false))
    /**
     * The flag is true only while a non-task merge is reporting progress; success and failure both
     * post false.
     */
    val mergeProgress = MutableLiveData(ReloadingVideoState(0, false))
    val errorMessage = SingleLiveEvent<String>()
    val mergeDone = SingleLiveEvent<Boolean>()

    init {
        player.addListener(playerListener)

        val info = preferences.getAudioFileInfo()
        currentFile.value = info

        // Looked up even when info is null, because the no-info branch below still checks for a
        // cached file.
        val file = fileHelper.getMediaFileFor(info)
        // The merged file is preferred when it exists, then the raw audio URI; with neither info
        // nor file, nothing is prepared.
        if (info != null) {
            if (file.exists()) {
                player.setMediaItem(MediaItem.fromUri(file.toUri()))
                player.prepare()
            } else {
                player.setMediaItem(MediaItem.fromUri(info.uri.toUri()))
                player.prepare()
            }
        } else if (file.exists()) {
            player.setMediaItem(MediaItem.fromUri(file.toUri()))
            player.prepare()
        }

        val prefs = preferences.prefs
        val taskId = prefs.getString("task_id", null)
        val taskStatus = prefs.getString("task_status", null)

        // Succeeded or failed tasks are not polled again; only queued or processing ones resume,
        // on the IO dispatcher.
        if (taskId != null && (taskStatus == "TASK_STATUS_QUEUED" || taskStatus == "TASK_STATUS_PROCESSING")) {
            taskJob = viewModelScope.launch(
                Dispatchers.IO,
                block = { checkTaskStatusTask(taskId) }
            )
        }
    }

    /**
     * Uses postValue so any thread may call it; only the status string is persisted, so init can
     * decide whether to resume after a restart, while progress is lost.
     */
    fun updateTaskStatus(state: String, progress: Float) {
        taskStatus.postValue(GenerateVideoState(state, progress, null, 0))
        val prefs = preferences.prefs
        prefs.edit {
            putString("task_status", state)
        }
    }

    fun getCredits() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no profile id it returns without posting, so credits keep their last value.
            val profileId = PreferencesHolder.sharedPreferences.getString("profile_id", null)
                ?: return@launch

            val res = apiRepository.getCredits(profileId)

            // A null response or missing fields fall back to 0 and false, so a failed call shows
            // zero credits.
            val remaining = res?.data?.creditsRemaining ?: 0
            val limit = res?.data?.creditLimit?.toInt() ?: 0
            val isTrial = res?.data?.isTrial ?: false

            credits.postValue(
                UserCredits(
                    available = remaining,
                    total = limit,
                    isTrial = isTrial
                )
            )
        }
    }

    suspend fun mergeMedia(info: FileInfo?, updateTask: Boolean) {
        val file = fileHelper.getMediaFileFor(info)
        Timber.d("Merge media files to ${file.absolutePath}")

        // toUri never yields null here, so audioUri is always set and the audio sequence below is
        // always added.
        val audioUri = info?.uri?.toUri() ?: "asset:///empty_audio_1_min.mp3".toUri()
        val videoUri = fileHelper.getVideoFile().toUri()

        // The composition is built and the export collected on the main thread, which is also
        // where the player calls in the Success branch run.
        withContext(Dispatchers.Main) {
            val hasAudio = audioUri != null
            val sequences = ArrayList<EditedMediaItemSequence>()
            // The video sequence loops so it repeats for as long as the non-looping audio sequence
            // lasts.
            sequences.add(EditedMediaItemSequence.Builder(ImmutableList.of(EditedMediaItem.Builder(MediaItem.fromUri(videoUri)).build())).setIsLooping(hasAudio).build())
            if (hasAudio) {
                sequences.add(EditedMediaItemSequence.Builder(ImmutableList.of(EditedMediaItem.Builder(MediaItem.fromUri(audioUri)).build())).setIsLooping(false).build())
            }
            val composition = Composition.Builder(
                ImmutableList.copyOf(sequences),
            ).build()
            // catch turns an exception thrown upstream into a Failure, so every outcome is handled
            // in the when below.
            mediaRepository.export(
                composition,
                file,
                500L,
            ).catch { emit(ExportState.Failure(it)) }
            .flowOn(
                Dispatchers.Main
            ).collect { result ->
                when (result) {
                    is ExportState.Progress -> {
                        val progress = result.progress
                        Timber.d("Merge media progress: $progress")
                        if (updateTask) {
                            // merging covers the last 20% of the task progress
                            updateTaskStatus("TASK_STATUS_PROCESSING",
                                (progress.toFloat() / 100 * 0.2f) + 0.8f
                            )
                        } else {
                            mergeProgress.postValue(ReloadingVideoState(progress, true))
                        }
                    }
                    is ExportState.Success -> {
                        Timber.d("Merge media success")
                        if (updateTask) {
                            updateTaskStatus("TASK_STATUS_SUCCEED", 1f)
                        } else {
                            // currentFile changes only after a successful reload, so a failed
                            // merge leaves the previous file shown.
                            currentFile.postValue(info)
                            mergeProgress.postValue(ReloadingVideoState(100, false))
                        }
                        // Both modes load the newly merged file, replacing whatever the player had
                        // prepared.
                        player.setMediaItem(MediaItem.fromUri(file.toUri()))
                        player.prepare()
                    }
                    is ExportState.Failure -> {
                        Timber.e(result.error, "Merge media failure")
                        // Reset even in task mode; the task is then marked failed with progress 1.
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
        if (player.duration != C.TIME_UNSET) {
            // With a duration of 120000 ms and a fraction of 0.25, this seeks to 30000 ms; the
            // requested fraction, not one recomputed from the position, is posted.
            val seekPosition = (player.duration * fraction).toLong()
            player.seekTo(seekPosition)
            playerProgress.postValue(PlaybackPosition(player.currentPosition, fraction))
        }
    }

    fun setPlayerState(state: PlaybackState) {
        // Uses setValue, so callers must be on the main thread.
        playerState.value = state
        val isPlaying = state == PlaybackState.Playing
        player.playWhenReady = isPlaying

        if (isPlaying) {
            stateJob?.cancel()
            stateJob = viewModelScope.launch {
                // conflate keeps only the newest position when posting falls behind the poll.
                flow { PositionPollCoroutine(player, this)() }
                    .conflate()
                    .collect { position -> playerProgress.postValue(position) }
            }
        } else {
            stateJob?.cancel()
        }
    }

    /**
     * Delegates the whole generation flow to the coroutine object, passing this view model.
     */
    suspend fun generateVideo(prompt: String, style: ArtStyle, size: VideoSize) =
        VideoGenerationCoroutine(this, prompt, style, size)()

    suspend fun setAudioUri(uri: Uri) = SetAudioUriCoroutine(this, uri)()

    override fun onCleared() {
        super.onCleared()
        // Only the listener is detached here; jobs in viewModelScope are cancelled along with the
        // scope.
        player.removeListener(playerListener)
    }
}
