// Stand-in for library internals that merged code no job reaches names.
package app.support

import android.view.View

object ViewSupport {
    fun setupAutofill(view: View) {}
}
