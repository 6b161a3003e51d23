package com.synetra.raltavex

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.synetra.raltavex.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val app = AppRule()

    private fun menuTexts(activity: com.synetra.raltavex.ui.MainActivity): List<String> {
        val bar = activity.findViewById<LinearLayout>(R.id.side_menu_buttons_bar)
        return (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun creditsReachTheSideMenuAndTheDrawerOpensAndClosesOnBack() {
        val activity = app.launchMain()
        app.waitFor { menuTexts(activity).getOrNull(1) == "Credits: 3 of 3" }
        assertEquals("Get credits", menuTexts(activity)[0])
        assertEquals("Credits: 3 of 3", activity.supportActionBar?.subtitle)

        // The toolbar's menu button opens the drawer; back closes it. Robolectric draws no frames,
        // so the test lets the drawer's slide settle itself (computeScroll).
        val drawer = activity.binding.drawerLayout
        val toolbar = activity.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == "Open menu" }.performClick()
        app.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.START) }
        activity.onBackPressed()
        app.waitFor { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.START) }
        assertFalse(activity.isFinishing)
    }
}
