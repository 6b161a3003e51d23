package app.onboarding

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class OnboardingPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Page count is fixed at 5, independent of OnboardingSteps.steps.size.
     */
    override fun getItemCount(): Int = 5

    /**
     * Pages 0 to 2 are the steps (position is 1-based), then the end page, then the paywall page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        in 0..2 -> OnboardingPageFragment().apply { arguments = bundleOf("position" to position + 1) }
        3 -> OnboardingEndFragment()
        else -> PaywallFragment()
    }
}
