/*
 * Saves the current media file through MediaStore, by copying to a file path before Android 10 and
 * through a resolver-written entry from Android 10 on, then reports the outcome on the main
 * thread. A null result, from a missing source file or a failed insert, leads to the error
 * message.
 */
package app.raltavex.task

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.media.MediaFileResult
import app.media.StorageResult
import app.tasks.ReviewCallbacks
import logging.AppLogger
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.MainFragment
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the current file into a public "Raltavex" folder (Music for audio, DCIM otherwise), then
 * reports the result on the main thread. The first successful save also asks for a store review.
 */
suspend fun MainFragment.saveFileTask() {
    val original = viewModel.currentFile.value
    // takeIf turns a missing file into null, so saved stays null and MediaStore is never touched.
    val sourceFile = viewModel.fileHelper.getMediaFileFor(original).takeIf { it.exists() }
    val saved = sourceFile?.let { MediaFileResult(it) }?.let { result ->
        val context = requireContext()
        val mimeType = result.mimeType
        // The MIME type picks both folder and collection, and any type not starting with "audio"
        // goes to the video collection under DCIM.
        val isAudio = mimeType.startsWith("audio")
        val relativePath = if (isAudio) {
            "${Environment.DIRECTORY_MUSIC}/Raltavex"
        } else {
            "${Environment.DIRECTORY_DCIM}/Raltavex"
        }
        val collection = if (isAudio) {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val source = result.file
        // Before Android 10 the public folder is written through a plain file path; from Android
        // 10 on, RELATIVE_PATH lets MediaStore place the file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Without scoped storage: copy into public storage under a free name, then register it
            val baseDir = File(Environment.getExternalStorageDirectory(), relativePath)
            baseDir.mkdirs()
            val name = source.name
            val baseName = name.substringBeforeLast('.')
            val extension = name.substringAfterLast('.', "")
            var output = File(baseDir, "$baseName.$extension")
            // Appends a counter to avoid overwriting: if clip.mp4 exists, clip_1.mp4 is tried,
            // then clip_2.mp4, until a name is free.
            if (output.exists()) {
                var index = 1
                do {
                    output = File(baseDir, "${baseName}_$index.$extension")
                    index++
                } while (output.exists())
            }
            source.inputStream().use { input ->
                output.outputStream().use { out -> input.copyTo(out) }
            }
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, output.name)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // DATA records the absolute path, which ties the inserted row to the file copied
                // above.
                put(MediaStore.MediaColumns.DATA, output.absolutePath)
            }
            val uri = context.contentResolver.insert(collection, values)
            if (uri != null) {
                // A failed scan broadcast is only logged, because the insert already succeeded and
                // the save still counts.
                try {
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(output)
                    }
                    context.sendBroadcast(intent)
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
                StorageResult(uri, output.absolutePath)
            } else {
                null
            }
        } else {
            // The row is inserted first, and its content Uri then receives the bytes copied from
            // the private file.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(collection, values)
            if (uri != null) {
                val sourceUri = Uri.fromFile(source)
                resolver.openInputStream(sourceUri)?.use { input ->
                    resolver.openOutputStream(uri)?.use { output ->
                        input.copyTo(output)
                    }
                }
                // The reported path is relative here, unlike the absolute path returned on the
                // older branch.
                StorageResult(uri, "$relativePath/${source.name}")
            } else {
                null
            }
        }
    }

    // Toasts, preferences and the review flow run on the main thread, after the file work has
    // finished on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        if (saved != null) {
            Toast.makeText(requireContext(), getString(R.string.toast_save_success), Toast.LENGTH_SHORT).show()
            val sharedPrefs = preferences.sharedPreferences
            // The flag defaults to true, so only the first successful save requests a review. It
            // is cleared before the request, so the review is not asked for again.
            val isFirst = sharedPrefs.getBoolean("application_first_timer_exporter", true)
            if (isFirst) {
                val editor = sharedPrefs.edit()
                editor.putBoolean("application_first_timer_exporter", false)
                editor.apply()
                val context = requireContext()
                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()
                // ReviewCallbacks gets the manager and the fragment, to act once the review
                // request completes.
                request.addOnCompleteListener(
                    ReviewCallbacks(
                        manager,
                        this@saveFileTask
                    )
                )
            }
        } else {
            showError(getString(R.string.toast_save_failure))
        }
    }
}
