package app.onboarding

import M1.m_2
import r3.a_2

class OnboardingPagerAdapter(activity: m_2) : a_2(activity) {
    /**
     * Page count is fixed at 5, independent of OnboardingSteps.steps.size.
     */
    override fun c(): Int = 5
}
