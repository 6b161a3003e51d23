/*
 * Shows onboarding pages from OnboardingPagerAdapter in a ViewPager2 and links a TabLayout to it
 * as page dots. The mediator creates one tab per adapter page and keeps the selected tab in step
 * with swipes.
 */
package com.synetra.raltavex.ui.onboarding

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.synetra.raltavex.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.appcompat.app.AppCompatActivity
import app.onboarding.OnboardingPagerAdapter

class OnboardingActivity : AppCompatActivity(R.layout.activity_onboarding) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewPager = findViewById<ViewPager2>(R.id.viewpager)
        val dots = findViewById<TabLayout>(R.id.tab_dots)
        viewPager.adapter = OnboardingPagerAdapter(this)

        // The empty lambda leaves the tabs without text, so they show only as dots. The adapter
        // must be set before attach, because the mediator reads it then.
        TabLayoutMediator(dots, viewPager) { tab, position -> }.attach()
    }
}
