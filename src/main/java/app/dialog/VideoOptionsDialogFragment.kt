/*
 * Offers three options in an alert dialog built from a custom layout. Each option row gets a click
 * listener that receives this fragment, and the cancel button only closes the dialog. show adds
 * the fragment under a fixed tag and tolerates state loss.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.raltavex.task.ActionClickListener
import app.raltavex.task.OptionClickListener
import app.raltavex.task.PlaybackClickListener
import app.util.FileOption
import com.synetra.raltavex.R
import androidx.appcompat.app.AppCompatDialogFragment
import android.os.Bundle

class VideoOptionsDialogFragment : AppCompatDialogFragment() {
    /**
     * Nullable callback that takes the chosen FileOption; it stays null until a caller assigns it.
     */
    var onOptionSelected: ((FileOption) -> Unit)? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // A null parent is allowed here because AlertDialog supplies the container, which is why
        // the InflateParams warning is suppressed.
        val dialogView = inflater.inflate(R.layout.dialog_video_options, null)

        dialogView.findViewById<View>(R.id.option_video).setOnClickListener(OptionClickListener(1, this))
        dialogView.findViewById<View>(R.id.option_audio).setOnClickListener(ActionClickListener(1, this))
        dialogView.findViewById<View>(R.id.option_downloads).setOnClickListener(PlaybackClickListener(1, this))

        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder
            .setView(dialogView)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // Outside taps do not close the dialog, but the back button and cancel still do.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun show(
        fragmentManager: FragmentManager,
        tag: String?
    ) {
        // The tag argument is ignored in favor of a fixed tag. commitAllowingStateLoss lets the
        // add go through after the activity has saved its state, and any IllegalStateException
        // from the transaction is swallowed so show does not throw it.
        try {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, "VideoOptionsDialogFragment")
            transaction.commitAllowingStateLoss()
        } catch (_: IllegalStateException) {
            /* no-op */
        }
    }
}
