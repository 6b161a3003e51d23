/*
 * Reads the whole audio stream behind a content Uri into memory, then hands the bytes to the
 * fragment's waveform view on the main thread. Any failure to open or read the stream leaves the
 * waveform as it was.
 */
package app.raltavex.task

import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.synetra.raltavex.ui.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rm.com.audiowave.AudioWaveView
import java.io.ByteArrayOutputStream

internal suspend fun loadByteRepresentation(fragment: MainFragment, audioUri: Uri) {
    try {
        val context = fragment.requireContext()
        // Null when the stream cannot be opened or read
        val bytes: ByteArray? = try {
            val input = context.contentResolver.openInputStream(audioUri)
            if (input != null) {
                // The buffer starts at 8192 bytes or more; available() is only a hint, and the
                // buffer grows as copyTo writes.
                val buffer = ByteArrayOutputStream(
                    maxOf(8192, input.available()),
                )
                input.use { it.copyTo(buffer) }
                buffer.toByteArray()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        withContext(Dispatchers.Main) {
            // Skips the update when the fragment is no longer resumed after the read, or when
            // reading failed.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && bytes != null) {
                fragment.binding.wave.setRawData(bytes)
            }
        }
    } catch (e: Exception) {
        timber.log.Timber.e(e)
    }
}
