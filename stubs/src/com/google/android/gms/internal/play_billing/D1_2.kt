// Stand-in for library internals that merged code no job reaches names.
package com.google.android.gms.internal.play_billing

object D1_2 {
    fun j(message: String) {}
}
