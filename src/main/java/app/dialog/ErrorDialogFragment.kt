package app.dialog

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.synetra.raltavex.R
import M1.f_2

class ErrorDialogFragment : f_2() {
    override fun M(): Dialog {
        // This dialog cannot be built without arguments; a missing bundle fails fast.
        val args = D ?: throw IllegalStateException("Fragment $this does not have any arguments.")
        // Falls back to the generic error text when "arg_message" is absent or null.
        val message = args.getString("arg_message") ?: h(R.string.error_generic)
        val builder = AlertDialog.Builder(G())
        val alertController = builder.a
        alertController.f = message
        val negativeText = h(R.string.close)
        val listener = NegativeClickListener()
        alertController.g = negativeText
        alertController.h = listener
        return builder.create()
    }
}
