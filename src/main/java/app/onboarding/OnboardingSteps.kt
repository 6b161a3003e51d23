/*
 * Lists the onboarding steps in display order. The page fragment reads the entry at position minus
 * one, so adding or reordering entries changes which page shows which layout, image and text.
 */
package app.onboarding

object OnboardingSteps {
    val steps =
        listOf(
            OnboardingStep(
                layout = R.layout.layout_onboarding_countdown,
                image = R.drawable.onboarding_1,
                text = R.string.onboarding_text_1,
            ),
            OnboardingStep(
                layout = R.layout.layout_onboarding_personalization,
                image = R.drawable.onboarding_2,
                text = R.string.onboarding_text_2,
            ),
            OnboardingStep(
                layout = R.layout.layout_onboarding_step_3,
                image = R.drawable.onboarding_3,
                text = R.string.onboarding_text_3,
            ),
        )
}
