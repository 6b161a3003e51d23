package com.synetra.payments

import android.content.Context
import androidx.startup.Initializer as b_2
import prefs.PreferencesHolder

class PreferencesInitializer : b_2<PreferencesHolder> {

    override fun create(context: Context): PreferencesHolder {
        // Renaming this file would open a new, empty preferences file, and earlier saved values
        // would be lost.
        PreferencesHolder.preferences = context.getSharedPreferences(
            "com.synetra.payments",
            Context.MODE_PRIVATE
        )
        return PreferencesHolder
    }

    override fun dependencies(): List<Class<out b_2<*>>> = emptyList()
}
