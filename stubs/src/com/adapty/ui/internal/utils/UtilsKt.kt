// Stand-in for an Adapty UI SDK log helper that merged code no job reaches names.
package com.adapty.ui.internal.utils

import com.adapty.utils.AdaptyLogLevel

object UtilsKt {
    fun a(level: AdaptyLogLevel, message: () -> String) {}
}
