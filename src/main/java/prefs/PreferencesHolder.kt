/*
 * Gives global access to the payments SharedPreferences.
 */
package prefs

import android.content.SharedPreferences

/**
 * The payments preferences ("premium", "profile_id"), set by PreferencesInitializer at start.
 */
object PreferencesHolder {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    val sharedPreferences: SharedPreferences
        get() = preferences
}
