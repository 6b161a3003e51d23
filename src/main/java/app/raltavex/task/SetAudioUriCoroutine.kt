/*
 * Reads metadata for a content URI into a FileInfo and stores it as JSON in shared preferences. It
 * then either passes the info to the view model's merge step or publishes it as the current file.
 * Values come first from the content resolver's cursor, then from MediaMetadataRetriever, and for
 * sample rate from MediaExtractor, with later sources filling gaps left by earlier ones. An
 * exception anywhere inside the cursor block gives a null FileInfo, which clears the stored entry.
 */
package app.raltavex.task

import android.database.DatabaseUtils
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.edit
import com.synetra.raltavex.ui.PlayerViewModel
import com.synetra.media.FileInfo
import com.google.gson.Gson
import java.io.IOException
import timber.log.Timber

class SetAudioUriCoroutine(
    private val viewModel: PlayerViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke() {
        val context = viewModel.fileStore.context
        Timber.d("Get file info: $uri")
        // If query returns null, use is skipped and fileInfo is null, the same as when the catch
        // below runs.
        val fileInfo: FileInfo? = context.contentResolver.query(uri, null, null, null, null)?.use {
            val metaDataRetriever = MediaMetadataRetriever()
            try {
                Timber.d(DatabaseUtils.dumpCursorToString(it))
                val nameIndex =
                    it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex =
                    it.getColumnIndex(OpenableColumns.SIZE)
                val durationIndex =
                    it.getColumnIndex(MediaStore.MediaColumns.DURATION)
                val mimeTypeIndex =
                    it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                val dataIndex =
                    it.getColumnIndex(MediaStore.MediaColumns.DATA)

                it.moveToFirst()
                var name = it.getString(nameIndex)
                val size = it.getLong(sizeIndex)
                var duration = if (durationIndex != -1) {
                    it.getLong(durationIndex)
                } else {
                    0L
                }

                // When a provider fills the DATA column, the last path segment replaces a missing
                // display name, so "/sdcard/Music/song.mp3" gives "song.mp3".
                if (name.isNullOrEmpty() && dataIndex != -1) {
                    it.getString(dataIndex)?.let { filePath ->
                        if (filePath.isNotEmpty()) {
                            name = filePath.substringAfterLast("/")
                        }
                    }
                }

                var mimeType = if (mimeTypeIndex != -1) {
                    it.getString(mimeTypeIndex)
                } else {
                    null
                }

                // The MIME type is taken from the cursor first, then from the resolver, and once
                // the retriever is opened, from the file's own metadata.
                if (mimeType == null) {
                    context.contentResolver.getType(uri)?.let { mimeType = it }
                }

                // A name without a dot takes the extension from the MIME type.
                val ext =
                    name?.takeIf { it.contains(".") }?.substringAfterLast(".") ?: MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(
                            (mimeType ?: context.contentResolver.getType(uri))
                        )

                // A failed setDataSource is only logged, so the steps below still run and keep the
                // cursor's values.
                try {
                    metaDataRetriever.setDataSource(context, uri)
                } catch (exception: Exception) {
                    Timber.e(exception)
                }
                if (mimeType == null) {
                    mimeType = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                }
                // A duration of 0 means the cursor gave none, so the retriever's value in
                // milliseconds is used instead, and 0 stays if that is missing too.
                if (duration == 0L) {
                    duration = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                        ?: 0L
                }

                // METADATA_KEY_SAMPLERATE exists only from API 31 (S). Older releases start at 0
                // and take the extractor path.
                val sampleRate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE)?.toInt()
                } else {
                    null
                } ?: 0

                // A bitrate the retriever cannot report is stored as -1.
                val bitRate = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                    ?.toInt()
                    ?: -1

                // Falls back to the first track's format, or 48 kHz if the source can't be read.
                val sr = if (sampleRate != 0) {
                    sampleRate
                } else {
                    // Track 0 is read whatever its type. A track without KEY_SAMPLE_RATE gives 0,
                    // only an IOException gives 48000, and the extractor is released on every
                    // path.
                    val mediaExtractor = MediaExtractor()
                    try {
                        mediaExtractor.setDataSource(context, uri, kotlin.collections.emptyMap())
                        val format = mediaExtractor.getTrackFormat(0)
                        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            format.getInteger(
                                MediaFormat.KEY_SAMPLE_RATE
                            )
                        } else {
                            0
                        }
                    } catch (e: IOException) {
                        Timber.e(e)
                        48000
                    } finally {
                        mediaExtractor.release()
                    }
                }

                val rotationDegrees = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
                var width = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                var height = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                // For 90 or 270 degrees the dimensions are swapped to match the displayed
                // orientation, so a 1920x1080 stream rotated 90 becomes 1080x1920.
                if (rotationDegrees == 90 || rotationDegrees == 270) {
                    val temp = width
                    width = height
                    height = temp
                }

                // A missing or empty name, extension or MIME type falls back to an MP4 default.
                // The generated name uses the current time in milliseconds.
                val info = FileInfo(
                    uri = uri.toString(),
                    name = name.takeIf { !it.isNullOrEmpty() } ?: "video_${System.currentTimeMillis()}.mp4",
                    extension = ext.takeIf { !it.isNullOrEmpty() } ?: "mp4",
                    mimeType = mimeType.takeIf { !it.isNullOrEmpty() } ?: "video/mp4",
                    size = size,
                    duration = duration,
                    sampleRate = sr,
                    bitRate = bitRate,
                    rotation = rotationDegrees,
                    videoWidth = width,
                    videoHeight = height,
                )
                info
            } catch (e: Exception) {
                Timber.e(e)
                null
            } finally {
                metaDataRetriever.release()
            }
        }
        // When no info could be read, the saved JSON is removed rather than left stale.
        viewModel.preferences.sharedPreferences.edit {
            if (fileInfo == null) {
                remove("audio_file_info")
            } else {
                putString("audio_file_info", Gson().toJson(fileInfo))
            }
        }
        // If the view model's file already exists, the new audio goes through mergeMedia after a
        // ReloadingVideoState is posted. Otherwise it is only published as currentFile, even when
        // null.
        if (viewModel.fileHelper.file.exists()) {
            viewModel.mergeProgress.postValue(ReloadingVideoState(0, true))
            viewModel.mergeMedia(fileInfo, false)
        } else {
            viewModel.currentFile.postValue(fileInfo)
        }
    }
}
