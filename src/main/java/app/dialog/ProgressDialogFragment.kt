package app.dialog

import A.StateHolder
import B.FragmentScopeResolver
import B.TaskStatusHandler
import J6.FragmentViewBindingProperty
import U3.ProgressDialogBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStoreOwner
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.PlayerViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.graphics.Point
import android.view.View
import android.widget.TextView
import M1.f_2
import kotlin.LazyThreadSafetyMode

class ProgressDialogFragment : f_2(R.layout.progress_dialog) {

    private val binding by FragmentViewBindingProperty(this, ProgressBindingFactory)
    /**
     * Created on first access without locking; the store comes from the owner returned by F(), not
     * from this fragment.
     */
    private val viewModel: PlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val owner = F() as ViewModelStoreOwner
        R5.b_2.I(
            PlayerViewModel::class,
            owner.viewModelStore,
            defaultViewModelCreationExtras,
            FragmentScopeResolver.scopeOf(this)
        )
    }

    override fun C(view: View) {
        val live = viewModel.taskStatus
        live.e(i(), TaskStatusHandler(4, this))
    }

    override fun y() {
        a0 = true
        val dialogInstance = D0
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
        val dialogInstance2 = D0
        if (dialogInstance2 != null) {
            // Outside touches and back presses cannot dismiss it, so the progress dialog stays
            // until code closes it.
            dialogInstance2.setCanceledOnTouchOutside(false)
        }
        val dialogInstance3 = D0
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
