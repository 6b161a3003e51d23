package androidx.compose.foundation

import app.gestures.FlingBehavior
import app.gestures.Orientation
import app.runtime.Composer
import app.scroll.scrollable
import app.ui.Modifier
import app.widget.ScrollState

class e_2(@JvmField val y: ScrollState, @JvmField val z: Boolean,
          @JvmField val A: FlingBehavior, @JvmField val B: Boolean):
    (Modifier, Composer, Int) -> Modifier {

    // Scrolling always runs along the vertical axis.
    @JvmField
    val C: Boolean = true

    override operator fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startGroup(1478351300)
        val element = ScrollSemanticsElement(y, z, A, B)
        val orientation = if (C) Orientation.Vertical else Orientation.Horizontal
        // Semantics come first, then scroll input handling, then layout; the same scroll state
        // drives all three.
        val result = element
            .scrollable(
                y,
                orientation,
                B,
                z,
                A,
                y.internalInteractionSource,
                null,
                composer,
                64
            )
            .then(ScrollingLayoutElement(
                y, z
            ))
        // Closes the group opened at the start before returning, keeping composer groups balanced.
        composer.endGroup()
        return result
    }

}
