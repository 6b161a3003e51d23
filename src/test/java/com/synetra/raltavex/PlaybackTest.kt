/*
 * Robolectric tests that drive MainActivity and its MainFragment through the main user flows:
 * playback controls and seeking, importing an audio track from another app, a failed merge, and
 * the save, review and store options, plus the naming, size and parcel rules of MediaCache,
 * PreferencesStore and FileInfo. Each test prepares its inputs before launching through AppRule: a
 * video file in the cache's media folder, a stored FileInfo in the shared preferences, or a
 * FilesProvider registered under a content authority. After a UI action, the test either calls
 * idle() to run queued main-looper work or passes a condition to app.waitFor, and only then
 * asserts. FilesProvider records every descriptor it opens and every insert it takes, which later
 * assertions check.
 */
package com.synetra.raltavex

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import app.dialog.VideoOptionsDialogFragment
import app.raltavex.task.ReloadingVideoState
import app.storage.PreferencesStore
import app.util.MediaCache
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.synetra.media.FileInfo
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.MainActivity
import com.synetra.raltavex.ui.MainFragment
import com.synetra.raltavex.ui.PlaybackState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @get:Rule
    val app = AppRule()

    /**
     * Another app's files: a documents app's rows (name, size, type) and their bytes, handed out as
     * descriptors, or the gallery, which takes inserts and their bytes (through Robolectric's stream
     * registry).
     */
    class FilesProvider : ContentProvider() {
        // Maps each content uri to the file that backs it; a query or open for a uri that is not
        // in the map throws from getValue.
        val files = HashMap<Uri, File>()
        // One entry per insert: the inserted values and the buffer that receives whatever the app
        // writes to the new row.
        val saved = ArrayList<Pair<ContentValues, ByteArrayOutputStream>>()
        // Every descriptor handed out, kept so a test can check that the app closed them.
        val opened = ArrayList<ParcelFileDescriptor>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        // Returns one row whatever the projection: the uri's last path segment as the name, the
        // backing file's length as the size, and always "audio/mpeg" as the type.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE))
                .apply { addRow(arrayOf(uri.lastPathSegment, files.getValue(uri).length(), "audio/mpeg")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Row ids count the inserts so far plus one, so the first insert under a uri gets
            // "<uri>/1" and the second "<uri>/2".
            val row = Uri.withAppendedPath(uri, "${saved.size + 1}")
            // Registering the buffer with the shadow resolver makes the app's openOutputStream on
            // the new row write into it, so the test can compare the saved bytes.
            saved += values!! to ByteArrayOutputStream().also { shadowOf(context!!.contentResolver).registerOutputStream(row, it) }
            return row
        }
        // Opens the backing file read-only whatever mode is asked for, and records the descriptor.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.MODE_READ_ONLY).also { opened += it }
        // Updates and deletes change nothing and report zero rows.
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * The application Robolectric created for the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the app uses, since the tests read and seed keys such as
     * "audio_file_info" and "task_status" in it.
     */
    private val prefs get() = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    /**
     * Resolved against the test process's working directory.
     */
    private val clip = File("stubs/backend/clip.mp4")

    /**
     * Creates the media folder under the cache dir if needed; the tests put the app's result video
     * here under the name MediaCache gives it.
     */
    private fun mediaFile(name: String) = File(context.cacheDir, "media").let { it.mkdirs(); File(it, name) }
    /**
     * The cast fails the test if the main_fragment container holds anything other than a
     * MainFragment.
     */
    private fun fragment(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment
    /**
     * Runs every task queued on the paused main looper, so posted UI updates land before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sends a down and an up at the same x, at the view's vertical middle, 10 ms apart, so the
     * view sees a tap rather than a drag.
     */
    private fun tap(view: View, x: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
    }

    @Test
    fun buttonAndPlayerTapToggleSeekFollowsTheUserAndTheEndRewinds() {
        // VideoRaltavex.mp4 is the name MediaCache gives the result when there is no audio track
        // (see the last test), so the player has something to load.
        clip.copyTo(mediaFile("VideoRaltavex.mp4"))
        val activity = app.launchMain()
        val binding = fragment(activity).binding
        val vm = activity.viewModel
        // Waiting for a known duration matters because the seek check below multiplies the
        // duration by the slider value.
        app.waitFor { vm.player.duration != C.TIME_UNSET }

        // The generate button and a click on the player view both toggle playWhenReady, and
        // playerState follows it.
        binding.generateButton.performClick()
        assertEquals(PlaybackState.Playing, vm.playerState.value)
        assertTrue(vm.player.playWhenReady)
        binding.generateButton.performClick()
        assertEquals(PlaybackState.Paused, vm.playerState.value)
        assertFalse(vm.player.playWhenReady)
        binding.playerView.performClick()
        assertTrue(vm.player.playWhenReady)
        binding.playerView.performClick()
        assertFalse(vm.player.playWhenReady)

        // A tap on the slider seeks; the position reaches the label, the slider and the wave.
        tap(binding.slider, binding.slider.width * 0.75f)
        idle()
        // The value the tap produced, in 0..1; a tap at 75% of the width must land past the
        // middle.
        val value = binding.slider.value
        assertTrue(value > 0.5f)
        // The seek target is the duration times the slider fraction, truncated to whole
        // milliseconds.
        assertEquals((vm.player.duration * value).toLong(), vm.player.currentPosition)
        assertEquals(value, binding.wave.drawnProgress)
        assertEquals("0:01", binding.timeLabel.text.toString())
        // A value set from code does not seek.
        binding.slider.value = 0.1f
        assertEquals((vm.player.duration * value).toLong(), vm.player.currentPosition)

        // Played to the end: rewound, paused and shown at the start.
        binding.generateButton.performClick()
        app.waitFor { vm.playerState.value == PlaybackState.Paused }
        // Lets the rewind's UI updates run before the label and slider are checked.
        idle()
        assertFalse(vm.player.playWhenReady)
        assertEquals(0L, vm.player.currentPosition)
        assertEquals("0:00", binding.timeLabel.text.toString())
        assertEquals(0f, binding.slider.value)
    }

    @Test
    fun pickedAudioIsReadStoredAndShownAndTheCloseButtonDropsIt() {
        // Registers the fake documents app under the "docs" authority, so the picker's uri
        // resolves to FilesProvider.
        val docs = Robolectric.setupContentProvider(FilesProvider::class.java, "docs")
        val uri = Uri.parse("content://docs/voice.mp3")
        docs.files[uri] = File("src/main/assets/empty_audio_1_min.mp3")
        // The shadow retriever returns only metadata added for this exact data source, so the
        // duration (61000 ms) and sample rate must be registered for the uri before the app reads
        // it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "61000")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_SAMPLERATE, "44100")
        val activity = app.launchMain()
        val binding = fragment(activity).binding

        // Import asks for the storage permission first, then opens the picker.
        shadowOf(activity).clickMenuItem(R.id.menu_import_voice)
        // Reads the permission request the menu click started; nothing is picked until it is
        // answered.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
        // The grant has to reach the shadow application before the result arrives, because the app
        // may check the permission again when it handles the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        // Hands the picker back the chosen uri as if the user had picked it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))

        // 61000 ms is 61 s, shown as "1:01".
        app.waitFor { binding.durationText.text.toString() == "1:01" }
        // The app stores the picked track as FileInfo JSON under "audio_file_info".
        val stored = Gson().fromJson(prefs.getString("audio_file_info", null), FileInfo::class.java)
        // The name and size come from the provider's row (the size is the asset file's length),
        // the extension from the name, and the duration and sample rate from the retriever.
        assertEquals(
            listOf(uri.toString(), "voice.mp3", "mp3", "audio/mpeg", 60453L, 61000L, 44100),
            listOf(stored.uri, stored.name, stored.extension, stored.mimeType, stored.size, stored.duration, stored.sampleRate),
        )
        app.waitFor { binding.wave.levels.isNotEmpty() }
        // The wave's load and the player's loader each close the descriptor they were handed.
        app.waitFor { docs.opened.none { it.fileDescriptor.valid() } }
        assertTrue(binding.closeButton.isVisible)

        // Dropping the track must hide the button, remove the stored track and clear the wave.
        binding.closeButton.performClick()
        app.waitFor { !binding.closeButton.isVisible }
        assertFalse(prefs.contains("audio_file_info"))
        assertTrue(binding.wave.levels.isEmpty())
    }

    @Test
    fun aFailedMergeHidesItsOverlayKeepsThePlayerItemAndFailsTheTask() {
        // Under Robolectric the real Transformer cannot finish a merge (two sequences make it
        // transcode the video through OpenGL); a broken download fails it on any host.
        mediaFile("generatedVideo.mp4").writeText("not a video")
        // This FileInfo call leaves the optional fields at their defaults; the track is stored
        // before launch so the app starts with it selected.
        val info = FileInfo("content://docs/voice.mp3", "voice.mp3", "mp3", "audio/mpeg", 10, 61000)
        prefs.edit().putString("audio_file_info", Gson().toJson(info)).commit()
        val activity = app.launchMain()
        val vm = activity.viewModel
        val overlay = ArrayList<Boolean>()
        // observeForever needs no lifecycle owner; it records whether the reloading overlay was
        // visible each time mergeProgress changed.
        vm.mergeProgress.observeForever { overlay += activity.binding.reloadingVideo.isVisible }

        // Dropping the track merges the video again with the silent track.
        fragment(activity).binding.closeButton.performClick()
        // Passes once the overlay was seen visible at some emission and is hidden now.
        app.waitFor { true in overlay && !activity.binding.reloadingVideo.isVisible }
        // After the failure, progress is back to zero with the flag false.
        assertEquals(ReloadingVideoState(0, false), vm.mergeProgress.value)
        // The failed merge leaves the player on the audio track's item rather than a merged video.
        assertEquals(Uri.parse(info.uri), vm.player.currentMediaItem?.localConfiguration?.uri)
        // A failed merge leaves no result file under the no-track name.
        assertFalse(mediaFile("VideoRaltavex.mp4").exists())

        // The merge that ends a generation marks the task failed.
        vm.viewModelScope.launch { vm.mergeMedia(null, true) }
        // The failed status shows both in the view model's taskStatus and in the "task_status"
        // preference.
        app.waitFor { vm.taskStatus.value?.state == "TASK_STATUS_FAILED" }
        assertEquals("TASK_STATUS_FAILED", prefs.getString("task_status", null))
    }

    @Test
    fun saveGoesToTheGalleryAndAsksForOneReviewAndOtherOptionsOpenTheStore() {
        // MediaStore's authority is "media", so the app's gallery inserts reach this
        // FilesProvider.
        val gallery = Robolectric.setupContentProvider(FilesProvider::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val activity = app.launchMain()
        val fragment = fragment(activity)
        // Opens the options entry from the menu, finds the dialog it shows and clicks the view
        // with the given id inside that dialog.
        fun option(id: Int) {
            shadowOf(activity).clickMenuItem(R.id.menu_review_audio_editor)
            idle()
            val dialog = fragment.childFragmentManager.findFragmentByTag("VideoOptionsDialogFragment") as VideoOptionsDialogFragment
            dialog.requireDialog().findViewById<View>(id).performClick()
            idle()
        }

        // Without a result file the entry opens nothing.
        shadowOf(activity).clickMenuItem(R.id.menu_review_audio_editor)
        idle()
        assertNull(fragment.childFragmentManager.findFragmentByTag("VideoOptionsDialogFragment"))

        clip.copyTo(mediaFile("VideoRaltavex.mp4"))
        option(R.id.option_video)
        app.waitFor { ShadowToast.getTextOfLatestToast() == "Saved to the gallery" }
        // single() fails unless exactly one insert happened.
        val (values, bytes) = gallery.saved.single()
        assertEquals("DCIM/Raltavex", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("video/mp4", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The gallery row receives the clip's exact bytes.
        assertTrue(clip.readBytes().contentEquals(bytes.toByteArray()))
        // The counters show that the first save both requested and launched one review flow.
        assertEquals(1, ReviewManager.flowsRequested)
        assertEquals(1, ReviewManager.flowsLaunched)

        // A second save inserts a second row and shows a second toast, but the request count stays
        // at one.
        option(R.id.option_video)
        app.waitFor { gallery.saved.size == 2 && ShadowToast.shownToastCount() == 2 }
        assertEquals(1, ReviewManager.flowsRequested)

        // No app of the maker's is installed: its store page opens.
        option(R.id.option_audio)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.synetra.audiofixpro", started.dataString)
    }

    @Test
    fun mergedFileNamesStoredSizesAndParcelledInfoKeepTheirRules() {
        // MediaCache derives the merged file's name from the track's name.
        val cache = MediaCache(context)
        fun mergedName(name: String) = cache.getMediaFileFor(FileInfo("content://docs/1", name, "mp3", "audio/mpeg", 1, 1)).name
        // Only the last extension is replaced by .mp4 ("my.song.mp3" gives "my.song.mp4"),
        // "a/b..c.mp3" gives "b_c.mp4", and no track gives the fixed VideoRaltavex.mp4.
        assertEquals(
            listOf("voice.mp4", "my.song.mp4", "b_c.mp4", "VideoRaltavex.mp4"),
            listOf(mergedName("voice.mp3"), mergedName("my.song.mp3"), mergedName("a/b..c.mp3"), cache.getMediaFileFor(null).name),
        )

        val store = PreferencesStore(context)
        // 576 by 1024 is exactly 9:16 (576/1024 = 0.5625).
        prefs.edit().putInt("video_width", 576).putInt("video_height", 1024).commit()
        assertEquals(VideoSize.Ratio9x16, store.videoSize)
        // 1024 by 1000 matches no VideoSize, so videoSize is null.
        prefs.edit().putInt("video_width", 1024).putInt("video_height", 1000).commit()
        assertNull(store.videoSize)

        val info = FileInfo("content://docs/1", "a.mp3", "mp3", "audio/mpeg", 5, 6, 44100, 128, 90, 1080, 1920, "/f")
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Rewinds the parcel so that reading starts at the first written field rather than past
        // the end.
        parcel.setDataPosition(0)
        assertEquals(info, FileInfo.CREATOR.createFromParcel(parcel))
    }
}
