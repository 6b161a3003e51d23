/*
 * Holds the extras the paywall button copies into the paywall launch intent.
 */
package app.onboarding

import android.os.Bundle
import androidx.core.os.bundleOf

object PaywallArgs {
    val args: Bundle? =
        bundleOf(
            "com.synetra.payments.paywall_id" to "main-android-v2",
        )
}
