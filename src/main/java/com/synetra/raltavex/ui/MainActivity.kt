/*
 * Main screen that decides whether to show onboarding, then wires the toolbar, the drawer and a
 * player view model whose live data drive the UI. On create it either records onboarding as
 * finished, or opens onboarding and closes itself when the tutorial flag is unset. Otherwise it
 * observes four streams: credits rebuild the side menu, merge progress updates the progress views,
 * merge completion dismisses the loading dialog, and error messages appear as toasts. Credits are
 * fetched once during setup, and again after result 1400 when the premium flag is set.
 */
package com.synetra.raltavex.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import callbacks.ActivityAction
import com.synetra.raltavex.R
import com.synetra.raltavex.databinding.ActivityMainBinding
import com.synetra.raltavex.ui.onboarding.OnboardingActivity
import com.synetra.sidemenu.SideMenuFragment
import app.promo.AlwaysFalseLambda
import app.promo.SideMenuItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PreferencesHolder
import prompts.PromptCallback
import app.storage.PreferencesStore
import app.raltavex.task.NoOpAction
import app.raltavex.task.ProfileInfoAction

class MainActivity : AppCompatActivity() {

    lateinit var binding : ActivityMainBinding


    val viewModel: PlayerViewModel by viewModel()
    private val preferences: PreferencesStore by inject()
    /**
     * Nullable, so when no dialog has been set, merge completion has nothing to dismiss.
     */
    var loadingDialog : AlertDialog? = null



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1400 is handled. Credits are fetched again only if the premium flag in
        // the PreferencesHolder preferences is set; the local value hides the injected store
        // field.
        if (requestCode == 1400) {
            val preferences = PreferencesHolder.sharedPreferences

            if (preferences.getBoolean("premium", false)) {
                viewModel.getCredits()
            }
        }
    }

    override fun onBackPressed() {
        val drawerLayout = binding.drawerLayout

        // Back closes an open start drawer first, and only otherwise falls through to the default
        // behavior.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        binding = ActivityMainBinding.inflate(inflater)
        setContentView(binding.root)

        val intent = getIntent()
        // Coming back from onboarding with this extra stores the tutorial flag, so later launches
        // skip onboarding; apply writes it asynchronously.
        if (intent != null && intent.getBooleanExtra("onboarding_completed", false)) {
            val editor = preferences.prefs.edit()
            editor.putBoolean("tutorial_showed", true)
            editor.apply()
        } else {
            val tutorialShowed = (preferences.prefs
                .getBoolean("tutorial_showed", false))
            if (!tutorialShowed) {
                val tutorialActivity = Intent(this, OnboardingActivity::class.java)
                startActivity(tutorialActivity)
                // Finishing and returning here stops the rest of setup, so no observers, credit
                // fetch or drawer wiring happen for this instance.
                finish()
                return
            }
        }

        // Every credits emission rebuilds the side menu; if no fragment with the tag "side_menu"
        // is found, the safe call skips the whole block.
        viewModel.credits.observe(this) { credits ->
            val availableCredits: Int = credits.available
            val totalCredits: Int = credits.total
            val dialogFactory = PromptDialogFactory(this)
            val resetAction = ResetAudioAction(this)

            val sideMenuFragment = supportFragmentManager.findFragmentByTag("side_menu")
             as? SideMenuFragment
            sideMenuFragment?.apply {
                resetAudioAction  = resetAction
                profileInfoAction = ProfileInfoAction(
                    this@MainActivity,
                    credits.isTrial,
                    availableCredits,
                    totalCredits
                )
                // Premium users see the subscribe label, everyone else the get-credits label; only
                // the text changes, not the action.
                val actionResId =
                    if (PreferencesHolder.sharedPreferences.getBoolean("premium", false)) {
                        R.string.action_subscribe
                    } else {
                        R.string.action_get_credits
                    }
                val items = listOf(
                    SideMenuItem(
                        this@MainActivity.getString(actionResId),
                        ActivityAction(1, this@MainActivity),
                        AlwaysFalseLambda
                    ),
                    SideMenuItem(
                        this@MainActivity.getString(R.string.drawer_activity_title_experience,
                            availableCredits, totalCredits),
                        NoOpAction.EMPTY,
                        PromptCallback(dialogFactory, 2, resetAction)
                    )
                )
                menuItems = items
                // Clearing the button bar first keeps repeated credit emissions from stacking
                // duplicate buttons; if the fragment has no view yet, clearing is skipped but
                // items are still added.
                view?.findViewById<LinearLayout>(R.id.side_menu_buttons_bar)?.removeAllViews()
                // Items are added last to first
                items.asReversed().forEach {
                    addMenuItem(it.title, it.onClickListener, it.onLongClickListener)
                }
            }
        }



        viewModel.mergeProgress.observe(this) { state ->
            binding.reloadingVideo.visibility = if (state.reloading)
                View.VISIBLE else View.GONE
            // The text is the raw progress plus a percent sign, for example 42 becomes "42%".
            binding.progressText.text = StringBuilder().apply {
                append(state.progress)
                append("%")
            }.toString()

            // The indicator uses the same value as the text, so both stay in step.
            binding.progressIndicator.progress = state.progress

        }

        viewModel.mergeDone.observe(this) {
            if (it) loadingDialog?.dismiss()
        }


        viewModel.errorMessage.observe(this) {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        }


        // First credit request; its result reaches the credits observer registered above.
        viewModel.getCredits()


        setSupportActionBar(binding.toolbar)
        supportActionBar?.show()

        val mActionBarDrawerToggle =
            ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close
            )

        binding.drawerLayout.addDrawerListener(mActionBarDrawerToggle)
        // Syncing after the listener is added makes the toolbar toggle icon match the drawer's
        // current open or closed state.
        mActionBarDrawerToggle.syncState()

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
