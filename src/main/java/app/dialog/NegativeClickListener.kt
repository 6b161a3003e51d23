/*
 * Dismisses the dialog from any button it is attached to, whatever which is.
 */
package app.dialog

import android.content.DialogInterface

/**
 * Closes the dialog.
 */
class NegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
