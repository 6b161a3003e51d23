/*
 * Turns a profile into the app's premium state and mirrors it into the payments preferences; both
 * the purchase result and the start-up profile fetch go through here.
 */
package core

import androidx.core.content.edit
import com.adapty.models.AdaptyProfile
import prefs.PreferencesHolder

object PurchaseChecks {
    /**
     * True when the profile's "premium" access level is active. A known profile also updates the
     * stored "premium" flag, so a purchase or a restore reaches the rest of the app.
     */
    fun hasActiveSubscription(profile: AdaptyProfile?): Boolean {
        // A missing profile, missing access levels or no "premium" entry all give false.
        val active = profile?.accessLevels?.get("premium")?.isActive == true
        if (profile != null) {
            // Needs PreferencesHolder.preferences set first; the edit extension applies the change
            // asynchronously.
            PreferencesHolder.sharedPreferences.edit { putBoolean("premium", active) }
        }
        return active
    }
}
