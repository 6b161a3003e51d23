/*
 * Reads saved settings from the private preferences file: an audio file description stored as JSON
 * and decoded with Gson, and a stored width and height mapped to one of five fixed aspect ratios.
 */
package app.storage

import android.content.Context
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.media.FileInfo
import com.google.gson.Gson

class PreferencesStore(context: Context) {
    val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    val sharedPreferences get() = prefs
    /**
     * Recomputed on each access, so every read parses the stored JSON again; a missing key gives
     * null before Gson runs.
     */
    val fileInfo get() = getAudioFileInfo()

    fun getAudioFileInfo () : FileInfo? {
        val fileInfoJson = prefs.getString("audio_file_info", null) ?: return null
        val fileInfo = Gson().fromJson(fileInfoJson, FileInfo::class.java)
        return fileInfo
    }

    val videoSize: VideoSize? get() {
        // A missing dimension reads as 0, which matches no case below, so the result is null; a
        // stored 1024 by 576 gives Ratio16x9.
        val width = prefs.getInt("video_width", 0)
        val height = prefs.getInt("video_height", 0)

        return when {
            width == 1024 && height == 1024 -> VideoSize.Ratio1x1
            width == 768 && height == 1024 -> VideoSize.Ratio3x4
            width == 1024 && height == 768 -> VideoSize.Ratio4x3
            width == 576 && height == 1024 -> VideoSize.Ratio9x16
            width == 1024 && height == 576 -> VideoSize.Ratio16x9
            else -> null
        }
    }
}
