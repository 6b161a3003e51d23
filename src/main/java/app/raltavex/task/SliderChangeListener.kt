/*
 * Turns slider moves made by the user into a seek by fraction, and ignores value changes set from
 * code.
 */
package app.raltavex.task

import com.synetra.raltavex.ui.MainFragment
import com.google.android.material.slider.Slider

internal class SliderChangeListener(
    private val fragment: MainFragment,
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            fragment.viewModel.seekToFraction(value)
        }
    }
}
