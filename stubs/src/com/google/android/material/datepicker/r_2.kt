// Stand-in for obfuscated date-picker internals that a merged click listener names in a library
// branch; no job reaches it.
package com.google.android.material.datepicker

import android.content.Context
import android.view.View
import android.widget.CheckBox

class r_2(context: Context) {
    val i1 = View(context)
    val g1 = CheckBox(context)
    var V0 = 0

    fun P(): DateSelector<*> = throw UnsupportedOperationException()
    fun T(toggle: CheckBox) {}
    fun S() {}
}
