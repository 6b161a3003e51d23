/*
 * Shows a progress dialog that cannot be dismissed by the user, and whose content follows the task
 * status published by the activity-scoped PlayerViewModel. The binding is built from the
 * progress_dialog layout by ProgressBindingFactory. Status changes reach the fragment through a
 * TaskStatusCallback observer tied to the view lifecycle. onStart sizes the window to 95% of the
 * display width and centers it.
 */
package app.dialog

import app.common.StateHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import common.TaskStatusCallback
import delegates.FragmentViewBindingDelegate
import com.synetra.raltavex.databinding.ProgressDialogBinding
import androidx.constraintlayout.widget.ConstraintLayout
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.PlayerViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import android.os.Bundle
import androidx.lifecycle.Observer

class ProgressDialogFragment : DialogFragment(R.layout.progress_dialog) {

    val binding by FragmentViewBindingDelegate(this, ProgressBindingFactory)
    /**
     * The activity's view model, shared with the main screen, not one of this fragment's own.
     */
    private val viewModel: PlayerViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so the
        // callback does not write to views that are gone.
        viewModel.taskStatus.observe(viewLifecycleOwner, Observer(TaskStatusCallback(4, this)))
    }

    override fun onStart() {
        super.onStart()
        val dialogInstance = dialog
        if (dialogInstance != null) {
            val window = dialogInstance.window
            if (window != null) {
                // Example: on a display 1080 pixels wide the dialog becomes 0.95 × 1080 = 1026
                // pixels wide, and its height follows the content.
                val ratio = 0.95f
                val size = Point()
                window.windowManager.defaultDisplay.getSize(size)
                window.setLayout(
                    (ratio * size.x.toFloat()).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                window.setGravity(Gravity.CENTER)
            }
        }
        // Together these stop both the back button and outside touches from dismissing the dialog,
        // so only code can close it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    object ProgressBindingFactory : Function1<View, ProgressDialogBinding> {
        override fun invoke(view: View): ProgressDialogBinding {
            // Each required view is looked up by ID, and a missing one throws with its resource
            // name so the faulty layout can be found.
            val indicator = StateHolder.findChildViewById(view, R.id.progress_indicator) as CircularProgressIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_indicator)}")
            val message = StateHolder.findChildViewById(view, R.id.progress_message) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_message)}")
            val status = StateHolder.findChildViewById(view, R.id.progress_status) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_status)}")
            val progress = StateHolder.findChildViewById(view, R.id.progress_percent) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_percent)}")
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return ProgressDialogBinding(view as ConstraintLayout, indicator, message)
        }
    }
}
