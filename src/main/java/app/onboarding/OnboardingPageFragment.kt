package app.onboarding

import A.a0_2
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
        // Arguments are required; a page created without them fails here.
        val args = D ?: throw IllegalStateException("Fragment $this does not have any arguments.")
        // position is 1-based: position 1 shows steps[0], and 0 or anything past the list size
        // throws IndexOutOfBoundsException.
        val step = OnboardingSteps.steps[args.getInt("position") - 1]
        val view = inflater.inflate(step.layout, container, false)
        val descriptionTextView = view.findViewById<TextView>(R.id.onboarding_description)
        val animatedImage = view.findViewById<ImageView>(R.id.onboarding_animation)
        descriptionTextView.setText(step.text)
        val context = e()
        a0_2.l(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).",
        )
        com.bumptech.glide.b_2
            .a(context)
            .C
            .e(this)
            .m(step.image)
            .B(animatedImage)
        return view
    }
}
