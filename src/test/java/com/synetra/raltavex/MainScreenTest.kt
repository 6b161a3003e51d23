/*
 * Exercises the main screen end to end under Robolectric, with AppRule's BackendServer behind it.
 * It covers the side menu's credits, paywall, login, links and support mail, and the generate
 * form's checks, request flow and remembered choices. Helpers read the side menu's text items,
 * find the MainFragment, lay out the style list so its rows exist, and switch the reported
 * internet connection. Each test launches MainActivity, waits for credits from the server, acts
 * through views, then checks views, toasts, started intents or the server's records.
 */
package com.synetra.raltavex

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.synetra.payments.ui.PaywallActivity
import com.synetra.raltavex.ui.MainActivity
import com.synetra.raltavex.ui.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val app = AppRule()

    /**
     * Every child of the bar must be a TextView or the cast throws. Callers wait for two items
     * before indexing.
     */
    private fun menu(activity: MainActivity): List<TextView> {
        val bar = activity.findViewById<LinearLayout>(R.id.side_menu_buttons_bar)
        return (0 until bar.childCount).map { bar.getChildAt(it) as TextView }
    }

    /**
     * The cast throws if main_fragment holds another fragment or none.
     */
    private fun fragment(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment

    /** The style list's row at [position], once the list is laid out (Robolectric draws no frames). */
    private fun styleRow(styles: RecyclerView, position: Int): View {
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and layout then gives a 1000 by 200
        // area. Only rows placed in that area get view holders, so a position outside it makes the
        // !! throw.
        styles.measure(0, 0)
        styles.layout(0, 0, 1000, 200)
        return styles.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Replaces the active network's capabilities. With connected false they lack
     * NET_CAPABILITY_INTERNET, which the generate path treats as no connection.
     */
    private fun setInternet(connected: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun creditsReachTheSideMenuAndTheDrawerOpensAndClosesOnBack() {
        val activity = app.launchMain()
        // getOrNull keeps the wait from throwing while the menu still has fewer than two items.
        app.waitFor { menu(activity).getOrNull(1)?.text == "Credits: 3 of 3" }
        assertEquals("Get credits", menu(activity)[0].text)
        // The same numbers reach the toolbar's subtitle.
        assertEquals("Credits: 3 of 3", activity.supportActionBar?.subtitle)

        // The toolbar's menu button opens the drawer; back closes it. Robolectric draws no frames,
        // so the test lets the drawer's slide settle itself (computeScroll).
        val drawer = activity.binding.drawerLayout
        val toolbar = activity.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == "Open menu" }.performClick()
        // Calling computeScroll each round steps the drawer's settle animation, which otherwise
        // advances only on drawn frames.
        app.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.START) }
        // Back with the drawer open closes the drawer, and the activity must not finish.
        activity.onBackPressed()
        app.waitFor { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.START) }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theFirstItemOpensThePaywallAndReadsSubscribeWithPremium() {
        val activity = app.launchMain()
        app.waitFor { menu(activity).size == 2 }
        // Without premium the first item reads Get credits and opens the paywall for a result.
        menu(activity)[0].performClick()
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, paywall.intent.component?.className)
        assertEquals("main-android-v2", paywall.intent.getStringExtra("com.synetra.payments.paywall_id"))
        // Request code 1400 ties the returning result to the menu's handler.
        assertEquals(1400, paywall.requestCode)

        // Back with premium: the credits are fetched again and the item reads "Subscribe".
        prefs.PreferencesHolder.sharedPreferences.edit().putBoolean("premium", true).commit()
        // The limit is raised before the result arrives, so the fetch the result triggers returns
        // 10 of 10.
        app.backend.profiles.getValue(app.profileId!!).limit = 10
        // RESULT_OK comes with an empty intent. Premium comes from the preference stored just
        // before.
        shadowOf(activity).receiveResult(paywall.intent, android.app.Activity.RESULT_OK, Intent())
        app.waitFor { menu(activity).getOrNull(1)?.text == "Credits: 10 of 10" }
        assertEquals("Subscribe", menu(activity)[0].text)
    }

    @Test
    fun aLongPressOnTheCreditsItemOpensTheLoginAndALoginClosesIt() {
        // The account is seeded with 20 credits, the number checked at the end.
        app.backend.addAccount("ann@example.com", "secret", 20)
        val activity = app.launchMain()
        app.waitFor { menu(activity).size == 2 }
        // performLongClick returns true only if a long-click listener consumed it.
        assertTrue(menu(activity)[1].performLongClick())
        // The login dialog is the latest dialog Robolectric recorded. The cast fails if it is
        // another kind.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val email = dialog.findViewById<TextInputLayout>(R.id.email_input)!!
        val password = dialog.findViewById<TextInputLayout>(R.id.password_input)!!

        // An empty field sends nothing.
        email.editText!!.setText("ann@example.com")
        dialog.findViewById<View>(R.id.login_button)!!.performClick()
        app.waitFor { true }
        // With only the e-mail filled, the dialog is still open right after the click.
        assertTrue(dialog.isShowing)

        password.editText!!.setText("wrong")
        dialog.findViewById<View>(R.id.login_button)!!.performClick()
        // A wrong password shows the server's message as a toast and keeps the dialog open.
        app.waitFor { ShadowToast.getTextOfLatestToast() == "Wrong e-mail or password" }
        assertTrue(dialog.isShowing)

        password.editText!!.setText("secret")
        dialog.findViewById<View>(R.id.login_button)!!.performClick()
        app.waitFor { ShadowToast.getTextOfLatestToast() == "You are logged in" }
        // After the right password the dialog dismisses itself, and the menu then shows the
        // account's 20 credits.
        app.waitFor { !dialog.isShowing }
        app.waitFor { menu(activity)[1].text == "Credits: 20 of 20" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theSideMenuOpensStorePagesLinksAndSupport() {
        val activity = app.launchMain()
        app.waitFor { menu(activity).size == 2 }
        val shadow = shadowOf(activity)
        val drawer = activity.binding.drawerLayout
        // Opened without animation so the tile's views are attached and clickable at once.
        drawer.openDrawer(Gravity.START, false)
        // A promo app that is not installed opens its store page, and the menu closes.
        // The first app's tile: its title, then its row of links.
        val tile = (activity.findViewById<LinearLayout>(R.id.side_menu_apps).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // Child 0 of the tile is its title. Clicking it starts the store page, since that app is
        // not installed here.
        tile.getChildAt(0).performClick()
        assertEquals("market://details?id=com.example.audiofixpro", shadow.nextStartedActivity.dataString)
        // Starting a link also closes the drawer.
        app.waitFor { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.START) }
        // Each social link shows whole on one line; the last one still opens its address.
        drawer.openDrawer(Gravity.START, false)
        // Idling lets the reopened drawer lay out, so lineCount reflects real text widths.
        shadowOf(Looper.getMainLooper()).idle()
        val links = tile.getChildAt(1) as android.view.ViewGroup
        (0 until links.childCount).map { links.getChildAt(it) as TextView }.forEach { assertEquals(it.text.toString(), 1, it.lineCount) }
        // Child 4 is the fifth and last link. Its address comes from a string resource.
        links.getChildAt(4).performClick()
        assertEquals(activity.getString(R.string.url_audio_fix_tiktok), shadow.nextStartedActivity.dataString)
        app.waitFor { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.START) }
        // Privacy and terms open their string resources' addresses.
        activity.findViewById<View>(R.id.side_menu_privacy).performClick()
        assertEquals(activity.getString(R.string.privacy_link), shadow.nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.side_menu_terms).performClick()
        assertEquals(activity.getString(R.string.terms_link), shadow.nextStartedActivity.dataString)
        // Support: an e-mail with the profile id and the credits.
        activity.findViewById<View>(R.id.side_menu_support).performClick()
        // Support composes an ACTION_SENDTO e-mail whose body holds the stored profile id and the
        // available credits.
        val mail = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // 3 is the fresh profile's available credits.
        assertTrue(text, text.contains("Profile ID: ${app.profileId}") && text.contains("Remaining credits: 3"))
    }

    @Test
    fun promptStyleAndSizeAreCheckedInThatOrderAndNoNetworkShowsTheError() {
        val activity = app.launchMain()
        val fragment = fragment(activity)
        val binding = fragment.binding
        app.waitFor { fragment.viewModel.credits.value?.available == 3 }
        // The checks run in a fixed order and stop at the first missing input, each with its own
        // toast: prompt, then style, then size.
        binding.textButton.performClick()
        assertEquals("Please enter a prompt", ShadowToast.getTextOfLatestToast())
        binding.promptInput.setText("a red fox")
        binding.textButton.performClick()
        assertEquals("Please choose a style", ShadowToast.getTextOfLatestToast())
        // styleRow lays the list out first so row 1 has a view to click.
        styleRow(binding.styles, 1).performClick()
        binding.textButton.performClick()
        assertEquals("Please choose a size", ShadowToast.getTextOfLatestToast())

        binding.squareCard.performClick()
        // The connection is turned off only after the form is complete, so the network check is
        // the one that fails.
        setInternet(false)
        binding.textButton.performClick()
        // Idling commits the dialog fragment, since fragment transactions run asynchronously.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("ErrorDialogFragment"))
        // Nothing reached the server: no task was created.
        assertEquals(0, app.backend.tasks.size)
    }

    @Test
    fun aValidRequestShowsTheProgressDialogUntilTheTaskEnds() {
        val activity = app.launchMain()
        val fragment = fragment(activity)
        val binding = fragment.binding
        app.waitFor { fragment.viewModel.credits.value?.available == 3 }
        binding.promptInput.setText("a red fox")
        styleRow(binding.styles, 0).performClick()
        binding.landscapeCard.performClick()
        // The internet capability is set so the network check passes.
        setInternet(true)
        binding.textButton.performClick()
        // The progress dialog appears once the request is under way.
        app.waitFor { fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment") != null }
        // One credit is spent: 2 available of 3 total.
        app.waitFor { menu(activity).getOrNull(1)?.text == "Credits: 2 of 3" }
        // Up to 30 seconds for polling and the download to finish and the dialog to close.
        app.waitFor(30) { fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        // The task's video was downloaded; its merge needs video codecs (OpenGL) that Robolectric
        // lacks, so here the task ends failed and the screen shows the error.
        assertTrue(fragment.viewModel.fileHelper.getDownloadFile().length() > 0)
        assertEquals("TASK_STATUS_FAILED", fragment.viewModel.taskStatus.value?.state)
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("ErrorDialogFragment"))
    }

    @Test
    fun withoutCreditsOrPremiumTheGenerateButtonOpensThePaywall() {
        // Credits(0) gives the profile no credits, read back as 0 of 0.
        app.backend.profiles[app.profileId!!] = backend.BackendServer.Credits(0)
        val activity = app.launchMain()
        val fragment = fragment(activity)
        app.waitFor { menu(activity).getOrNull(1)?.text == "Credits: 0 of 0" }
        fragment.binding.promptInput.setText("a red fox")
        // Only the prompt is filled, yet the paywall opens instead of the style toast. So the
        // credit check runs before the style and size checks.
        fragment.binding.textButton.performClick()
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, paywall.intent.component?.className)
        // No task was created on the server.
        assertEquals(0, app.backend.tasks.size)
    }

    @Test
    fun sizeAndStyleStayChosenWhenTheScreenOpensAgain() {
        val activity = app.launchMain()
        val binding = fragment(activity).binding
        // The chosen size card turns pink.
        binding.wideCard.performClick()
        val pink = activity.getColor(R.color.pink)
        assertEquals(pink, binding.wideCard.cardBackgroundColor.defaultColor)
        // Choosing another size resets the previous card to white, so only one size is chosen at a
        // time.
        binding.tallCard.performClick()
        assertEquals(Color.WHITE, binding.wideCard.cardBackgroundColor.defaultColor)
        styleRow(binding.styles, 2).performClick()
        binding.textButton.performClick() // stores the choices, though the prompt is missing

        // A second launch builds a new activity and fragment, so the choices below must come from
        // storage and not from live views.
        val again = app.launchMain()
        val restored = fragment(again).binding
        assertEquals(pink, restored.tallCard.cardBackgroundColor.defaultColor)
        // Only the chosen style row is selected. Row 3 stays unselected.
        assertTrue(styleRow(restored.styles, 2).isSelected)
        assertFalse(styleRow(restored.styles, 3).isSelected)
    }
}
