/*
 * Stores the app-private shared preferences file in the PreferencesHolder singleton and returns
 * that holder. With no dependencies, it can run before initializers that depend on it.
 */
package com.synetra.payments

import android.content.Context
import androidx.startup.Initializer
import prefs.PreferencesHolder

class PreferencesInitializer : Initializer<PreferencesHolder> {

    override fun create(context: Context): PreferencesHolder {
        PreferencesHolder.preferences = context.getSharedPreferences(
            "com.synetra.payments",
            Context.MODE_PRIVATE
        )
        return PreferencesHolder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
