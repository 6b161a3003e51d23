/*
 * Wraps each Robolectric test of the app in a JUnit rule. before starts the BackendServer, reruns
 * the app's startup initializers, points Koin's baseUrl at the server and resets the static
 * billing and review state. after clears logging, Koin and the server. Tests then use launchMain
 * to reach the main screen past onboarding, waitFor to let background work finish, and profileId
 * to read what billing setup stored.
 */
package com.synetra.raltavex

import android.content.Context
import android.os.Looper
import com.synetra.raltavex.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.adapty.Adapty
import com.google.android.play.core.review.ReviewManager
import org.junit.rules.ExternalResource
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import prefs.PreferencesHolder
import timber.log.Timber
import java.time.Duration

/**
 * Each test: the backend stand-in on a free port, the app's initializers run, the app pointed at
 * the backend, and the stand-ins' state reset. Robolectric has already created the Application.
 */
class AppRule : ExternalResource() {
    /**
     * Public so tests can seed accounts, profiles and tasks and read what the app sent.
     */
    val backend = BackendServer()

    /**
     * The server starts first so any request made while the initializers run finds it listening.
     */
    override fun before() {
        backend.start()
        // The host's part that Robolectric leaves out: the manifest's startup provider runs the
        // app's initializers (payments preferences, billing activation, profile fetch), in a
        // fresh process each time (Robolectric keeps the AppInitializer of the previous test).
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.synetra.raltavex.androidx-startup")
        // Runs the work the initializers posted to the main looper, so it is done before the test
        // body begins.
        shadowOf(Looper.getMainLooper()).idle()
        // Overrides the named baseUrl definition with this run's server address, whose port
        // differs from test to test.
        loadKoinModules(module { single(named("baseUrl")) { backend.url } })
        // Adapty and ReviewManager keep static state across tests, so it is reset here to unpaid
        // and zero review flows.
        Adapty.setPaidForTest(false)
        ReviewManager.flowsRequested = 0
        ReviewManager.flowsLaunched = 0
    }

    override fun after() {
        Timber.uprootAll() // each test's Application plants its own tree
        // Clears the global Koin context, including the baseUrl override, so no definitions carry
        // into the next test.
        stopKoin()
        backend.stop()
    }

    /** The stored payments preferences: the profile id that the billing stand-in gave at start. */
    val profileId get() = PreferencesHolder.sharedPreferences.getString("profile_id", null)

    /** Starts the app from its launcher intent as a returning user (onboarding already shown). */
    fun launchMain(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the flag is stored before MainActivity reads it. Without
        // the flag the app goes on to onboarding, as on a first launch.
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("tutorial_showed", true).commit()
        // The launcher intent matches a device start rather than an explicit component intent.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // setup drives the activity to resumed and visible, and the idle that follows runs what it
        // posted.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Runs the main looper until [done] holds, letting background work (IO, the backend) go on. */
    fun waitFor(seconds: Long = 20, done: () -> Boolean) {
        // Example: seconds = 20 gives a deadline 20000 ms ahead. Each round advances the looper's
        // clock by 50 ms and sleeps 20 ms of real time for background threads. Passing the
        // deadline throws IllegalStateException with the message timed out. done is checked first,
        // so a condition that already holds returns at once without idling.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
