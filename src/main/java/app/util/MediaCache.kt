/*
 * Builds file paths in a media folder under the app cache, creating the folder on every call. One
 * fixed generated-video path is reached through several aliases, and a second path is named from a
 * FileInfo.
 */
package app.util

import android.content.Context
import com.synetra.media.FileInfo
import java.io.File

class MediaCache(val context: Context) {
    /**
     * Every alias below returns this same path, so writing through one overwrites what another
     * wrote.
     */
    fun getGeneratedVideoFile(): File {
        val mediaDir = File(context.cacheDir, "media")
        mediaDir.mkdirs()
        return File(mediaDir, "generatedVideo.mp4")
    }

    /** The downloaded video, also the video track of a merge. */
    fun getDownloadFile() = getGeneratedVideoFile()
    fun getVideoFile() = getGeneratedVideoFile()
    val file get() = getGeneratedVideoFile()

    fun fileFor(info: FileInfo?) = getMediaFileFor(info)

    /** The merge of the video with the bundled silent track. */
    fun getDefaultMediaFile() = getMediaFileFor(null)

    fun getMediaFileFor(info: FileInfo?): File {
        // For example, a name of "clips/a..b" keeps "a..b", which becomes "a_b" and then
        // "a_b.mp4"; a null info or name uses the fixed default name instead.
        val fileName = info?.nameWithoutExtension
            ?.split("/")
            ?.last()
            ?.replace("..", "_")
            ?.replace("/", "_")
            ?.let { it + ".mp4" }
        val mediaDir = File(context.cacheDir, "media")
        mediaDir.mkdirs()
        return File(mediaDir, fileName ?: "VideoRaltavex.mp4")
    }
}
