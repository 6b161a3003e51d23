/*
 * Reacts to generate-video state updates for one of two targets, chosen by kind. Kind 2 shows and
 * dismisses the main fragment's progress dialog and handles the outcome. Kind 4 updates the
 * progress dialog's own indicator and message. Both read the state string, progress, HTTP status
 * and error message of the same GenerateVideoState.
 */
package common

import androidx.fragment.app.DialogFragment
import app.dialog.ProgressDialogFragment
import app.raltavex.task.GenerateVideoState
import app.raltavex.task.PaywallDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.MainFragment

class TaskStatusCallback(
    private val kind: Int,
    private val target: Any,
) : (GenerateVideoState?) -> Unit {
    override fun invoke(state: GenerateVideoState?) {
        // Null states are ignored by both kinds.
        if (state == null) return
        when (kind) {
            2 -> {
                // The main screen: the progress dialog follows a running task; the end of a task
                // closes it and shows the result or the error.
                val fragment = target as MainFragment
                val manager = fragment.childFragmentManager
                // Looking the dialog up by tag keeps repeated QUEUED or PROCESSING updates from
                // stacking dialogs; showNow commits at once, so the next update already finds it.
                val dialog = manager.findFragmentByTag(PROGRESS_TAG) as DialogFragment?
                when (state.state) {
                    "TASK_STATUS_QUEUED", "TASK_STATUS_PROCESSING" ->
                        if (dialog == null) ProgressDialogFragment().showNow(manager, PROGRESS_TAG)
                    else -> {
                        // Any state besides the two running ones ends the task, whatever the
                        // outcome. dismissAllowingStateLoss lets this run even after the
                        // fragment's state was saved.
                        dialog?.dismissAllowingStateLoss()
                        if (state.state == "TASK_STATUS_SUCCEED") {
                            // On success the audio views are refreshed from the view model's
                            // current file.
                            fragment.updateAudioViews(fragment.viewModel.currentFile.value)
                        } else if (state.httpStatus == 402) {
                            // Out of credits: the dialog offers the paywall.
                            MaterialAlertDialogBuilder(fragment.requireContext())
                                .setMessage(state.errorMessage)
                                .setPositiveButton(R.string.action_get_credits, PaywallDialogClickListener(fragment))
                                .setNegativeButton(R.string.close, null)
                                .show()
                        } else {
                            // errorMessage may be null; the generic text is used then.
                            fragment.showError(state.errorMessage ?: fragment.getString(R.string.error_generic))
                        }
                    }
                }
            }
            4 -> {
                // The progress dialog: the indicator and the message follow the task's progress.
                val binding = (target as ProgressDialogFragment).binding
                // progress is taken as a fraction and truncated: 0.456 gives 45.
                val percent = (state.progress * 100).toInt()
                binding.progressIndicator.progress = percent
                // Every state but QUEUED shows the processing text.
                val message = if (state.state == "TASK_STATUS_QUEUED") R.string.task_status_queued else R.string.task_status_processing
                binding.progressMessage.text = target.getString(R.string.task_progress, target.getString(message), percent)
            }
        }
    }

    private companion object {
        /**
         * The one tag used both to show and to find the progress dialog.
         */
        const val PROGRESS_TAG = "ProgressDialogFragment"
    }
}
