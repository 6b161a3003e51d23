/*
 * A single Robolectric test that starts the app the way the launcher does, then checks the startup
 * path: the application class, the profile id AppRule exposes, the Koin graph that builds
 * PlayerViewModel, and MainActivity sending a first-time user on to onboarding and finishing
 * itself.
 */
package com.synetra.raltavex

import android.content.Intent
import android.os.Looper
import com.synetra.raltavex.ui.MainActivity
import com.synetra.raltavex.ui.PlayerViewModel
import com.synetra.raltavex.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun launcherIntentStartsTheAppAndSendsAFirstTimeUserToOnboarding() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(context is RaltavexApplication)
        // The !! fails the test if the manifest declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Runs the work MainActivity posted during setup, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle()

        // The initializers kept the billing profile's id; Koin builds the view model's graph.
        assertNotNull(app.profileId)
        // getOrNull gives null when Koin cannot resolve the definition, so this proves the graph
        // resolves.
        assertNotNull(GlobalContext.get().getOrNull<PlayerViewModel>())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // MainActivity finishes itself after starting onboarding, so Back does not return to it.
        assertTrue(activity.isFinishing)
    }
}
