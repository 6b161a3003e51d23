/*
 * Checks the five-page onboarding and where its last page leads, with and without a stored premium
 * flag. Without premium the page opens the paywall for a result. The paywall's close sends that
 * result back, and onboarding then starts the app again with an onboarding_completed extra. With
 * premium the page skips the paywall and restarts the app directly. MainActivity started from that
 * intent records the tutorial, so a later launcher start stays on the main screen.
 */
package com.synetra.raltavex

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.synetra.payments.ui.PaywallActivity
import com.synetra.raltavex.ui.MainActivity
import com.synetra.raltavex.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val app = AppRule()

    private fun onboarding(): Pair<OnboardingActivity, ViewPager2> {
        // Built without an intent. Idling runs what its setup posted.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById(R.id.viewpager)
    }

    /** Shows the pager's last page, the paywall page, and returns its button. */
    private fun paywallButton(activity: OnboardingActivity, pager: ViewPager2): Button {
        // Index 4 is the last of the five pages, and false jumps there without a smooth scroll.
        // Idling binds that page so paywall_button can be found.
        pager.setCurrentItem(4, false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.paywall_button)
    }

    @Test
    fun fivePagesStartingWithTheFirstStep() {
        val (activity, pager) = onboarding()
        assertEquals(5, pager.adapter?.itemCount)
        assertEquals(activity.getString(R.string.onboarding_text_1), activity.findViewById<TextView>(R.id.onboarding_description).text)
        // Without premium the button reads Start creating.
        assertEquals("Start creating", paywallButton(activity, pager).text)
    }

    @Test
    fun withoutPremiumThePaywallPageOpensThePaywallWhoseSkipRestartsTheAppOnToTheMainScreen() {
        val (activity, pager) = onboarding()
        paywallButton(activity, pager).performClick()
        // Without premium the button starts PaywallActivity for a result, with the same paywall id
        // the main menu uses.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, started.intent.component?.className)
        assertEquals("main-android-v2", started.intent.getStringExtra("com.synetra.payments.paywall_id"))
        // The real paywall's "Not now" hands its result back to the page (request 1400).
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        paywall.findViewById<TextView>(R.id.close_button).apply { assertEquals("Not now", text) }.performClick()
        // Close finishes the paywall, leaving a result code and intent for onboarding.
        assertTrue(paywall.isFinishing)
        // receiveResult hands these to onboarding, which responds by starting the restart intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
        val restart = shadowOf(activity).nextStartedActivity
        // The restart carries onboarding_completed = true for MainActivity.
        assertTrue(restart.getBooleanExtra("onboarding_completed", false))

        // Starting MainActivity with that extra stores the tutorial flag.
        Robolectric.buildActivity(MainActivity::class.java, restart).setup()
        // Cleared so the check below sees only what the second, plain launch starts.
        shadowOf(activity).clearNextStartedActivities()
        val context = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        // A launcher start after onboarding neither finishes nor starts anything: there is no
        // second trip to onboarding.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun withPremiumThePaywallPageRestartsTheAppWhichRecordsTheTutorial() {
        // Premium is stored before onboarding is built, so the page reads it from the start.
        PreferencesHolder.sharedPreferences.edit().putBoolean("premium", true).commit()
        val (activity, pager) = onboarding()
        val button = paywallButton(activity, pager)
        // With premium the button reads Continue.
        assertEquals("Continue", button.text)
        button.performClick()
        // No paywall appears: the click starts MainActivity directly, not for a result.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.getBooleanExtra("onboarding_completed", false))

        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        // MainActivity saved tutorial_showed after receiving onboarding_completed.
        assertTrue(main.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("tutorial_showed", false))
    }
}
