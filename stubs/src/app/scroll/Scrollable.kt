// Stand-in for library internals that merged code no job reaches names.
package app.scroll

import app.gestures.FlingBehavior
import app.gestures.Orientation
import app.interaction.MutableInteractionSource
import app.runtime.Composer
import app.ui.Modifier
import app.widget.ScrollState

fun Modifier.scrollable(
    state: ScrollState, orientation: Orientation, enabled: Boolean, reverseDirection: Boolean,
    flingBehavior: FlingBehavior, interactionSource: MutableInteractionSource?, overscroll: Any?,
    composer: Composer, changed: Int,
): Modifier = this
