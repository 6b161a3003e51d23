/*
 * Deletes the stored audio file and its saved info, then, if a downloaded video exists, re-runs
 * mergeMedia without file info.
 */
package app.raltavex.task

import androidx.core.content.edit
import com.synetra.raltavex.ui.PlayerViewModel

suspend fun PlayerViewModel.clearAudioTask() {
    currentFile.value?.let { info ->
        fileHelper.getMediaFileFor(info).delete()
    }

    preferences.sharedPreferences.edit { remove("audio_file_info") }
    currentFile.postValue(null)

    if (!fileHelper.getDownloadFile().exists()) return

    mergeProgress.postValue(ReloadingVideoState(0, true))
    mergeMedia(null, false)
}
