/*
 * Builds one onboarding step page from a 1-based position in the fragment arguments. It picks that
 * step from the shared step list, inflates its layout, sets its text and loads its image with
 * Glide.
 */
package app.onboarding

import com.bumptech.glide.Glide
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

class OnboardingPageFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val args = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")
        // Position is 1-based, so position 1 shows steps[0]. A missing key reads as 0 and gives
        // index -1, which throws.
        val step = OnboardingSteps.steps[args.getInt("position") - 1]
        val view = inflater.inflate(step.layout, container, false)
        val descriptionTextView = view.findViewById<TextView>(R.id.onboarding_description)
        val animatedImage = view.findViewById<ImageView>(R.id.onboarding_animation)
        // The step's layout must contain both onboarding_description and onboarding_animation, or
        // these lookups return null and the calls fail.
        descriptionTextView.setText(step.text)
        Glide
            .with(this)
            .load(step.image)
            .into(animatedImage)
        return view
    }
}
