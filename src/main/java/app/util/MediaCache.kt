package app.util

import android.content.Context
import com.synetra.media.FileInfo
import java.io.File

class MediaCache(val context: Context) {
    fun getGeneratedVideoFile(): File {
        val mediaDir = File(context.cacheDir, "media")
        mediaDir.mkdirs()
        return File(mediaDir, "generatedVideo.mp4")
    }

    fun getMediaFileFor(info: FileInfo?): File {
        // Keeps the last path segment and replaces "..". For example, "a/b..c" becomes "b_c.mp4".
        val fileName = info?.getNameWithoutExtension()
            ?.split("/")
            ?.last()
            ?.replace("..", "_")
            ?.replace("/", "_")
            ?.let { it + ".mp4" }
        val mediaDir = File(context.cacheDir, "media")
        mediaDir.mkdirs()
        // A null info or name falls back to one fixed file name, so all such calls share that
        // file.
        return File(mediaDir, fileName ?: "VideoRaltavex.mp4")
    }
}
