/*
 * Builds the drawer menu by hand when its view is created. The host's menuItems become text
 * buttons at the top of the buttons bar. Each catalog app becomes a tile with its name and a row
 * of link chips, and four fixed entries get listeners. The host must set menuItems before the view
 * exists, since it is read only then. closeMenu finds the drawer through the host activity, so it
 * works only while attached.
 */
package com.synetra.sidemenu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.promo.App
import app.promo.AppCatalog
import app.promo.AppFrameLayout
import app.promo.LaunchAppClickListener
import app.promo.LongClickDelegate
import app.promo.OpenFacebookClickListener
import app.promo.OpenInstagramClickListener
import app.promo.OpenLinkClickListener
import app.promo.OpenTwitterClickListener
import app.promo.RateAppClickListener
import app.promo.ShowMessageClickListener
import app.promo.SideMenuItem
import app.raltavex.task.MiscClickHandler
import app.raltavex.task.SelectionClickHandler
import app.raltavex.task.TermsClickHandler
import com.google.android.material.chip.ChipGroup
import com.synetra.raltavex.R

/**
 * The drawer's content: the items that MainActivity sets, the maker's other apps with their
 * social links, and the rate, terms, support and privacy entries.
 */
class SideMenuFragment : Fragment(R.layout.fragment_side_menu) {
    var resetAudioAction: (() -> Unit)? = null
    var profileInfoAction: (() -> Unit)? = null
    /**
     * A getter, so it always returns the current profileInfoAction rather than a value taken at
     * construction.
     */
    val supportAction get() = profileInfoAction
    /**
     * Read once in onViewCreated; items assigned later show up only if passed to addMenuItem
     * directly.
     */
    var menuItems: List<SideMenuItem> = emptyList()

    /**
     * With no activity or no drawer_layout view, the lambda does nothing.
     */
    val closeMenu: () -> Unit = {
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START)
    }
    /**
     * The same lambda instance as closeMenu.
     */
    val closeSideMenu = closeMenu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reversing before inserting each item at index 0 keeps the list order: items A, B, C are
        // added as C, B, A, each in front, so the bar reads A, B, C.
        menuItems.asReversed().forEach { addMenuItem(it.title, it.onClickListener, it.onLongClickListener) }
        val apps = view.findViewById<LinearLayout>(R.id.side_menu_apps)
        // One tile per catalog app, in catalog order.
        AppCatalog.apps.forEach { apps.addView(appTile(it)) }
        view.findViewById<View>(R.id.side_menu_rate).setOnClickListener(RateAppClickListener(this))
        view.findViewById<View>(R.id.side_menu_terms).setOnClickListener(MiscClickHandler(3, this))
        view.findViewById<View>(R.id.side_menu_support).setOnClickListener(TermsClickHandler(2, this))
        view.findViewById<View>(R.id.side_menu_privacy).setOnClickListener(ShowMessageClickListener(this))
    }

    /**
     * Puts the item first in the buttons bar; without a view nothing is added.
     */
    fun addMenuItem(title: String?, onClick: () -> Unit, onLongClick: () -> Boolean) {
        // Returns early when the fragment has no view, for example after the view is destroyed.
        val bar = view?.findViewById<LinearLayout>(R.id.side_menu_buttons_bar) ?: return
        // A zero defStyleAttr with the MenuEntry style resource means the style alone sets the
        // look.
        val button = TextView(requireContext(), null, 0, R.style.MenuEntry)
        button.text = title
        button.setOnClickListener(SelectionClickHandler(onClick, 1, this))
        button.setOnLongClickListener(LongClickDelegate(onLongClick))
        bar.addView(button, 0)
    }

    /**
     * Each tile is an AppFrameLayout holding a vertical column: the app's name with its icon, then
     * the link chips.
     */
    private fun appTile(app: App) = AppFrameLayout(requireContext()).apply {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(context, null, 0, R.style.MenuEntry).apply {
            setText(app.name)
            // The icon sits at the start edge; 0 means no drawable on the other three sides.
            setCompoundDrawablesRelativeWithIntrinsicBounds(app.icon, 0, 0, 0)
            // This padding, and setPadding below, are in raw pixels, not dp.
            compoundDrawablePadding = 12
            setOnClickListener(LaunchAppClickListener(this@SideMenuFragment, app))
        }
        val links = ChipGroup(context) // wraps the links that don't fit into a new line
        // Each label is paired with its listener; the last two share OpenLinkClickListener and
        // differ only by its third argument, 0 or 1.
        listOf(
            R.string.social_twitter to OpenTwitterClickListener(this@SideMenuFragment, app),
            R.string.social_facebook to OpenFacebookClickListener(this@SideMenuFragment, app),
            R.string.social_instagram to OpenInstagramClickListener(this@SideMenuFragment, app),
            R.string.social_youtube to OpenLinkClickListener(app, this@SideMenuFragment, 0),
            R.string.social_tiktok to OpenLinkClickListener(app, this@SideMenuFragment, 1),
        ).forEach { (label, listener) ->
            links.addView(TextView(context).apply {
                setText(label)
                setPadding(12, 4, 12, 8)
                setOnClickListener(listener)
            })
        }
        // Because the column is vertical, the name sits above the links.
        column.addView(title)
        column.addView(links)
        addView(column)
    }
}
