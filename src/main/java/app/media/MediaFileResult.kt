/*
 * Pairs a media file with its MIME type, which defaults to MP4 video.
 */
package app.media

import java.io.File

data class MediaFileResult(
    val file: File,
    val mimeType: String = "video/mp4"
)
