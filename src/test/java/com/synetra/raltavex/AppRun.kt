/*
 * Walks the app through a first launch under Robolectric with native graphics, saving a screenshot
 * at each stop. The path runs through the main activity, onboarding and its paywall page, the
 * paywall's close, the restarted main screen, and its opened drawer. Robolectric only records
 * started activities, so each step takes the intent the previous activity started and builds the
 * next activity from it. settle gives background threads and the main looper time between steps.
 * The BackendServer is stopped in finally, whichever step fails.
 */
package com.synetra.raltavex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.startup.InitializationProvider
import backend.BackendServer
import com.synetra.payments.ui.PaywallActivity
import com.synetra.raltavex.ui.MainActivity
import com.synetra.raltavex.ui.onboarding.OnboardingActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a device would, with Robolectric as its host, and saves a PNG of each screen
 * it reaches under target/screens: run with `mvn test -Dtest=AppRun`. The backend stand-in runs
 * on the port of the app's api_base_url.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRun {
    @Test
    fun run() {
        // The port is fixed because this run loads no Koin baseUrl override, so the server must
        // listen where the app's own address points.
        val backend = BackendServer(8765).start()
        try {
            val context = RuntimeEnvironment.getApplication()
            // The host creates the manifest's providers (androidx.startup runs the initializers),
            // then sends the launcher intent.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.synetra.raltavex.androidx-startup")
            // The !! fails at once if the manifest declares no launcher activity.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val first = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            settle()
            // A first launch goes on to onboarding.
            val onboardingIntent = shadowOf(first).nextStartedActivity
            // The intent MainActivity started is built into an OnboardingActivity by hand, since
            // Robolectric does not start it.
            val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup().get()
            settle()
            save(onboarding, "1-onboarding")
            // Onboarding's last page opens the paywall; its "Not now" hands the result back, and
            // onboarding restarts the app.
            onboarding.findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(4, false)
            // Settling lets the pager bind the last page, so paywall_button exists for the lookup
            // below.
            settle()
            onboarding.findViewById<View>(R.id.paywall_button).performClick()
            // The paywall is started for a result, so it appears under
            // nextStartedActivityForResult rather than nextStartedActivity.
            val paywallIntent = shadowOf(onboarding).nextStartedActivityForResult.intent
            val paywall = Robolectric.buildActivity(PaywallActivity::class.java, paywallIntent).setup().get()
            settle()
            paywall.findViewById<View>(R.id.close_button).performClick()
            // receiveResult feeds the paywall's result code and intent to onboarding's result
            // handling, which is what starts the restart intent read next.
            shadowOf(onboarding).receiveResult(paywallIntent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
            val restart = shadowOf(onboarding).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
            settle()
            save(main, "2-main")
            // false opens the drawer without animation, so no drawn frames are needed to reach the
            // open state.
            main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START, false)
            settle()
            save(main, "3-side-menu")
        } finally {
            backend.stop()
        }
    }

    /** Lets the app's background work (the backend's answers) and the main looper run for a while. */
    private fun settle() {
        // 40 rounds advance the looper's clock by 2 seconds in all and sleep at least 1 second of
        // real time for IO threads.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The decor view's size comes from setup's layout under the configured qualifiers. A zero
        // width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path resolves against the process's working directory.
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality argument has no effect. use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }
}
