package app.dialog

import app.common.StateHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import common.TaskStatusCallback as TaskStatusHandler
import delegates.FragmentViewBindingDelegate as FragmentViewBindingProperty
import com.synetra.raltavex.databinding.ProgressDialogBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStoreOwner
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.PlayerViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.graphics.Point
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment as f_2
import android.os.Bundle
import androidx.lifecycle.Observer
import kotlin.LazyThreadSafetyMode

class ProgressDialogFragment : f_2(R.layout.progress_dialog) {

    val binding by FragmentViewBindingProperty(this, ProgressBindingFactory)
    /**
     * Created on first access without locking; the store comes from the owner returned by F(), not
     * from this fragment.
     */
    private val viewModel: PlayerViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val live = viewModel.taskStatus
        live.observe(viewLifecycleOwner, Observer(TaskStatusHandler(4, this)))
    }

    override fun onStart() {
        super.onStart()
        val dialogInstance = dialog
        if (dialogInstance != null) {
            val window = dialogInstance.window
            if (window != null) {
                val ratio = 0.95f
                val size = Point()
                // Width is 95% of the display width: a 1080 px display gives 1026 px.
                window.windowManager.defaultDisplay.getSize(size)
                window.setLayout(
                    (ratio * size.x.toFloat()).toInt(),
                    -2
                )
                // 17 is Gravity.CENTER.
                window.setGravity(17)
            }
        }
        val dialogInstance2 = dialog
        if (dialogInstance2 != null) {
            // Outside touches and back presses cannot dismiss it, so the progress dialog stays
            // until code closes it.
            dialogInstance2.setCanceledOnTouchOutside(false)
        }
        val dialogInstance3 = dialog
        if (dialogInstance3 != null) {
            dialogInstance3.setCancelable(false)
        }
    }

    object ProgressBindingFactory : Function1<View, ProgressDialogBinding> {
        override fun invoke(view: View): ProgressDialogBinding {
            // Each required child is checked; a missing one throws with its resource name to
            // identify the broken layout.
            val indicator = StateHolder.findChildViewById(view, R.id.progress_indicator) as CircularProgressIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_indicator)}")
            val message = StateHolder.findChildViewById(view, R.id.progress_message) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_message)}")
            val status = StateHolder.findChildViewById(view, R.id.progress_status) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_status)}")
            val progress = StateHolder.findChildViewById(view, R.id.progress_percent) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_percent)}")
            return ProgressDialogBinding(view as ConstraintLayout, indicator, message)
        }
    }
}
