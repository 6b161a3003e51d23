/*
 * Stores a fetched profile's id and premium state in the payments preferences.
 */
package purchases

import androidx.core.content.edit
import com.adapty.models.AdaptyProfile
import core.PurchaseChecks
import prefs.PreferencesHolder

/**
 * Keeps the profile fetched at start: its id under "profile_id" and its subscription under
 * "premium". A failed fetch (null) keeps what was stored before.
 */
object PurchaseInfoCallback : (AdaptyProfile?) -> Unit {
    override fun invoke(profile: AdaptyProfile?) {
        if (profile == null) return
        PreferencesHolder.sharedPreferences.edit { putString("profile_id", profile.profileId) }
        // The returned flag is ignored; the call is made for the "premium" write it performs.
        PurchaseChecks.hasActiveSubscription(profile)
    }
}
