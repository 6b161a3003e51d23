/*
 * Shows the last onboarding page, whose single button either restarts the app for a premium user
 * or opens the paywall. The premium flag from shared preferences is read when the view is created
 * and again when the paywall returns. restartApp is the shared exit used by both paths.
 */
package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import prefs.PreferencesHolder

class PaywallFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val paywallButton = view.findViewById<Button>(R.id.paywall_button)
        // Read once per created view; the listener keeps this value until the view is set up again.
        val isPremium = PreferencesHolder.sharedPreferences.getBoolean("premium", false)
        paywallButton.setText(
            if (isPremium) {
                R.string.onboarding_paywall_button_continue
            } else {
                R.string.onboarding_paywall_button_paywall
            },
        )
        paywallButton.setOnClickListener(PaywallClickListener(isPremium, this))
    }

    fun restartApp() {
        val context = requireContext()
        val packageName = context.packageName
        val packageManager = context.packageManager
        // The !! throws if the package has no launch intent. The restart task clears the current
        // task and starts the launcher activity with the completion extra.
        val restartIntent =
            Intent.makeRestartActivityTask(
                packageManager.getLaunchIntentForPackage(packageName)!!.component,
            ).apply {
                putExtra("onboarding_completed", true)
            }
        context.startActivity(restartIntent)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Restarts when the paywall reports that it can be skipped or when the premium flag is now
        // set. If data is null, canSkip is null and only the premium flag decides.
        if (requestCode == 1400) {
            val canSkip = data?.getBooleanExtra("com.synetra.payments.can_skip_paywall", false)
            if (canSkip == true ||
                PreferencesHolder.sharedPreferences.getBoolean(
                    "premium",
                    false,
                )
            ) {
                restartApp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_paywall, container, false)
    }
}
