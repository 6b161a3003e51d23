/*
 * Holds the three resource IDs one onboarding page needs: its layout, image and text.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

data class OnboardingStep(
    @LayoutRes val layout: Int,
    @DrawableRes val image: Int,
    @StringRes val text: Int,
)
