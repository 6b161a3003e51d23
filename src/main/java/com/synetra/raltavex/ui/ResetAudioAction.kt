/*
 * A no-argument callable that hides the activity's close button.
 */
package com.synetra.raltavex.ui

class ResetAudioAction(private val activity: MainActivity) : () -> Unit {

    override operator fun invoke() {
        activity.binding.closeButton.hide()
    }

}
