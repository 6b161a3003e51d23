package com.synetra.payments

import android.content.Context
import j3.b_2
import purchases.PreferencesHolder

class PreferencesInitializer : b_2<PreferencesHolder> {

    override fun b(context: Context): PreferencesHolder {
        // Renaming this file would open a new, empty preferences file, and earlier saved values
        // would be lost.
        PreferencesHolder.preferences = context.getSharedPreferences(
            "com.synetra.payments",
            Context.MODE_PRIVATE
        )
        return PreferencesHolder
    }

    override fun a(): List<Class<out b_2<*>>> = emptyList()
}
