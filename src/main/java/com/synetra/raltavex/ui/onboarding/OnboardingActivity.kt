package com.synetra.raltavex.ui.onboarding

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.synetra.raltavex.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import h.e_2
import h.f_2
import h.g_2
import app.onboarding.OnboardingPagerAdapter

class OnboardingActivity : g_2(0) {

    init {
        // Hooks the app-compat delegate into saved state and context availability.
        savedStateRegistry.c("androidx:appcompat", e_2(this))
        addOnContextAvailableListener(f_2(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewPager = findViewById<ViewPager2>(R.id.viewpager)
        val dots = findViewById<TabLayout>(R.id.tab_dots)
        viewPager.adapter = OnboardingPagerAdapter(this)

        // The adapter must be set before attach(), which throws if the pager has none. The empty
        // lambda leaves each tab without text or icon.
        TabLayoutMediator(dots, viewPager) { tab, position -> }.attach()
    }
}
