/*
 * Holds one Renderer, and draw() hands the surface, parameters and style config straight to it.
 */
package app.drawing

import base.BaseDrawable
import runtime.DrawParams
import runtime.Styles
import runtime.Surface

class OverlayDrawable : BaseDrawable(0) {
    val renderer = Renderer()

    fun draw(surface: Surface, params: DrawParams, config: Styles.Config) {
        renderer.render(surface, params, config)
    }
}
