/*
 * Supplies the main fragment's options menu and handles two of its items. Importing audio opens
 * the picker when storage permission is held, or asks for it with request code 100. Reviewing the
 * current file pauses playback and shows an options dialog. The dialog's callback either saves the
 * file on an IO coroutine, asking for permission with code 200 if it is missing, or shares the
 * file as a FileProvider URI with another app through StoreLauncher. Unknown item ids return
 * false, so other menu handlers can take them.
 */
package app.raltavex.task

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.FileProvider
import app.dialog.VideoOptionsDialogFragment
import app.media.MediaFileResult
import app.util.FileOption
import app.util.StoreLauncher
import app.util.hasStoragePermissions
import app.util.requestStoragePermissions
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.MainFragment
import com.synetra.raltavex.ui.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.view.MenuProvider

internal class MenuActionListener(
    private val fragment: MainFragment,
) : MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_import_voice -> {
                if (fragment.requireActivity().hasStoragePermissions()) {
                    fragment.openAudioPicker()
                } else {
                    // Uses request code 100. The save path below uses 200, so the two permission
                    // requests stay apart.
                    requestStoragePermissions(100, fragment)
                }
            }

            R.id.menu_review_audio_editor -> {
                val ctx = fragment.viewModel.currentFile.value
                val file = fragment.viewModel.fileHelper.fileFor(ctx)
                // A null result means the current file is not on disk, and the item then does
                // nothing.
                val point = if (file.exists()) MediaFileResult(file) else null

                if (point != null) {
                    // Playback is paused before the dialog appears, so it does not keep running
                    // behind the dialog.
                    fragment.viewModel.setPlayerState(PlaybackState.Paused)
                    val dialog = VideoOptionsDialogFragment()
                    dialog.onOptionSelected = { option ->
                        when (option) {
                            FileOption.SAVE -> {
                                if (fragment.requireActivity().hasStoragePermissions()) {
                                    // Saving runs in a new IO scope that is not tied to the
                                    // fragment's lifecycle.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        fragment.saveFileTask()
                                    }
                                } else {
                                    requestStoragePermissions(200, fragment)
                                }
                            }

                            else -> {
                                val activity = fragment.requireActivity()
                                val file = point.file
                                // The authority must match a FileProvider declared for this
                                // package, or getUriForFile throws IllegalArgumentException.
                                val authority = activity.packageName + ".fileprovider"
                                val uri = FileProvider
                                    .getUriForFile(activity, authority, file)
                                when (option) {
                                    // Each editing option passes the same URI along with its own
                                    // pair of package ids. Options without a mapping fall to the
                                    // empty branch and do nothing.
                                    FileOption.AUDIO_FIX -> StoreLauncher.openApp(
                                        activity,
                                        uri!!,
                                        "com.synetra.audiofixpro",
                                        "com.synetra.audiofixpro.pro"
                                    )

                                    FileOption.AUDIO_MASTER -> StoreLauncher.openApp(
                                        activity,
                                        uri!!,
                                        "com.synetra.audiomaster",
                                        "com.synetra.audiomaster.pro"
                                    )

                                    FileOption.VIDEO_MASTER -> StoreLauncher.openApp(
                                        activity,
                                        uri!!,
                                        "com.synetra.videomasterpro",
                                        "com.synetra.videomasterpaid"
                                    )

                                    FileOption.VIDEO_VERB -> StoreLauncher.openApp(
                                        activity,
                                        uri!!,
                                        "com.synetra.videoverb",
                                        "com.synetra.videoverbpro"
                                    )

                                    else -> {}
                                }
                            }
                        }
                    }
                    dialog.show(fragment.childFragmentManager, "VideoOptionsDialogFragment")
                }
            }

            else -> return false
        }
        // Reached only for the two handled ids, and tells the menu that the selection was
        // consumed.
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu)
    }
}
