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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val app = AppRule()

    private fun onboarding(): Pair<OnboardingActivity, ViewPager2> {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById(R.id.viewpager)
    }

    /** Shows the pager's last page, the paywall page, and returns its button. */
    private fun paywallButton(activity: OnboardingActivity, pager: ViewPager2): Button {
        pager.setCurrentItem(4, false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.paywall_button)
    }

    @Test
    fun fivePagesStartingWithTheFirstStep() {
        val (activity, pager) = onboarding()
        assertEquals(5, pager.adapter?.itemCount)
        assertEquals(activity.getString(R.string.onboarding_text_1), activity.findViewById<TextView>(R.id.onboarding_description).text)
        assertEquals("Start creating", paywallButton(activity, pager).text)
    }

    @Test
    fun withoutPremiumThePaywallPageOpensThePaywallAndASkippablePaywallRestartsTheApp() {
        val (activity, pager) = onboarding()
        paywallButton(activity, pager).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, started.intent.component?.className)
        assertEquals("main-android-v2", started.intent.getStringExtra("com.synetra.payments.paywall_id"))
        // The paywall's answer reaches the page (request 1400): a skippable paywall restarts the app.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED,
            android.content.Intent().putExtra("com.synetra.payments.can_skip_paywall", true))
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("onboarding_completed", false))
    }

    @Test
    fun withPremiumThePaywallPageRestartsTheAppWhichRecordsTheTutorial() {
        PreferencesHolder.sharedPreferences.edit().putBoolean("premium", true).commit()
        val (activity, pager) = onboarding()
        val button = paywallButton(activity, pager)
        assertEquals("Continue", button.text)
        button.performClick()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.getBooleanExtra("onboarding_completed", false))

        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        assertTrue(main.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("tutorial_showed", false))
    }
}
