/*
 * Checks the payments screens against AppRule's setup. PaywallActivity covers its custom layout,
 * purchase, restore, links and close, its result when a paid profile restores, and its error view
 * for an unknown placement. PaywallProxyActivity buys a placement's first product without showing
 * a paywall. Adapty.setPaidForTest decides whether purchase and restore succeed, and
 * Adapty.placements lists each placement's products. AppRule resets the paid flag before each
 * test, and a test that adds a placement removes it in finally.
 */
package com.synetra.raltavex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.adapty.Adapty
import com.synetra.payments.ui.PaywallActivity
import com.synetra.payments.ui.PaywallProxyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule
    val app = AppRule()

    /**
     * With placement null the intent carries no paywall id. The first test shows the default texts
     * still appear.
     */
    private fun paywall(placement: String? = null): PaywallActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PaywallActivity::class.java)
        placement?.let { intent.putExtra("com.synetra.payments.paywall_id", it) }
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The proxy does its work during setup, so by the time this returns it may already be
     * finishing.
     */
    private fun proxy(placement: String): PaywallProxyActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PaywallProxyActivity::class.java)
            .putExtra("com.synetra.payments.paywall_id", placement)
        val activity = Robolectric.buildActivity(PaywallProxyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads a TextView's text as a String for equality checks.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theCustomPaywallShowsItsTextsAndTheYearlyProductAndItsButtonsWork() {
        val activity = paywall()
        assertEquals("Unlimited videos", text(activity, R.id.header_text))
        assertEquals("\"Create without limits\"", text(activity, R.id.quote_text))
        assertEquals("Not now", text(activity, R.id.close_button))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close_button).visibility)
        assertEquals("Start free trial", text(activity, R.id.cta_button))
        assertEquals(activity.getString(R.string.paywall_trial_label), text(activity, R.id.cta_label))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_view).visibility)

        // Unpaid: a purchase fails and the paywall stays; restore finds nothing.
        activity.findViewById<Button>(R.id.cta_button).performClick()
        // Idling lets the purchase's callbacks run on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // A dialog was shown during the purchase attempt and then closed. getLatestDialog would be
        // null, and this line would throw, if none had been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A failed purchase stores no premium flag.
        assertFalse(PreferencesHolder.sharedPreferences.getBoolean("premium", false))
        activity.findViewById<View>(R.id.restore_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No active subscriptions", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.terms_button).performClick()
        // The terms button opens a fixed address.
        assertEquals("https://vendor.example/terms-apple-en.html", shadowOf(activity).nextStartedActivity.dataString)
        // With no app to open a link, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The help button turns that into the toast.
        activity.findViewById<View>(R.id.help_button).performClick()
        assertEquals("Could not open the link", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.close_button).performClick()
        // Not now finishes the paywall.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPaidProfileRestoresFinishesWithOkAndStoresPremium() {
        val activity = paywall("main-android-v2")
        // Paid is set after the screen opened, because restore reads it at click time.
        Adapty.setPaidForTest(true)
        activity.findViewById<View>(R.id.restore_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Your subscription was restored", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Restore finishes with RESULT_OK, a can_skip_paywall extra set to true, and the premium
        // flag stored.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("com.synetra.payments.can_skip_paywall", false))
        assertTrue(PreferencesHolder.sharedPreferences.getBoolean("premium", false))
    }

    @Test
    fun aPlacementWithoutPaywallShowsTheErrorView() {
        val activity = paywall("no-such-placement")
        // An unknown placement shows the error view and hides the progress view.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_view).visibility)
    }

    @Test
    fun theInvisiblePaywallBuysTheFirstProductOrFinishesWithItsMessage() {
        // Unpaid, the purchase of the first product fails and the activity finishes.
        val bought = proxy("invisible-android")
        // Unpaid, the purchase fails and the proxy finishes with RESULT_CANCELED.
        assertTrue(bought.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bought).resultCode)

        // An unknown placement finishes with its own toast.
        assertTrue(proxy("no-such-placement").isFinishing)
        assertEquals("Unable to open the subscription page", ShadowToast.getTextOfLatestToast())

        // A placement with an empty product list leaves nothing to buy and gives the generic
        // toast. Adapty.placements is shared static state, so finally removes the entry for later
        // tests.
        Adapty.placements["no-products"] = emptyList()
        try {
            assertTrue(proxy("no-products").isFinishing)
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        } finally {
            Adapty.placements.remove("no-products")
        }
    }
}
