/*
 * Builds an alert dialog showing the message from the "arg_message" argument, with one close
 * button handled by NegativeClickListener.
 */
package app.dialog

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.synetra.raltavex.R
import androidx.fragment.app.DialogFragment
import android.os.Bundle

class ErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required, so a missing bundle throws, while a missing message falls back
        // to the generic error string.
        val args = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")
        val message = args.getString("arg_message") ?: getString(R.string.error_generic)
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(message)
        val negativeText = getString(R.string.close)
        val listener = NegativeClickListener()
        builder.setNegativeButton(negativeText, listener)
        return builder.create()
    }
}
