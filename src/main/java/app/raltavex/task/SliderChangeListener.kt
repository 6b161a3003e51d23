package app.raltavex.task

import A5.a_2
import com.synetra.raltavex.ui.MainFragment
import com.google.android.material.slider.Slider

internal class SliderChangeListener(
    private val fragment: MainFragment,
) : a_2<Slider> {

    override fun a(slider: Slider, value: Float, fromUser: Boolean) {
        // Skips values set from code, like the progress sync, so they do not seek back.
        if (fromUser) {
            fragment.viewModel.seekToFraction(value)
        }
    }
}
