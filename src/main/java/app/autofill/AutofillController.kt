/*
 * Binds a view to the system AutofillManager and prepares the view for autofill when constructed.
 */
package app.autofill

import android.view.View
import android.view.autofill.AutofillManager
import app.support.ViewSupport

class AutofillController(val view: View, val autofillTree: AutofillTree): Autofill {

    /**
     * Construction fails if the service is unavailable.
     */
    val autofillManager: AutofillManager = view.context.getSystemService(AutofillManager::class.java)
        ?: error("Autofill service could not be located.")

    init { ViewSupport.setupAutofill(view) }

}
