// Stand-in for library internals that merged code no job reaches names.
package app.drawing

import runtime.DrawParams
import runtime.Styles
import runtime.Surface

class Renderer {
    fun render(surface: Surface, params: DrawParams, config: Styles.Config) {}
}
