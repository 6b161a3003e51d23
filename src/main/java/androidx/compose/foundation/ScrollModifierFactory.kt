/*
 * Builds the scroll modifier chain inside a composed modifier: a ScrollSemanticsElement, the
 * scrollable input handling and a ScrollingLayoutElement. All three are fed by the same
 * ScrollState, reverse flag and fling behavior. invoke opens a composer group, builds the chain
 * and closes the group before returning.
 */
package androidx.compose.foundation

import app.gestures.FlingBehavior
import app.gestures.Orientation
import app.runtime.Composer
import app.scroll.scrollable
import app.ui.Modifier
import app.widget.ScrollState

/**
 * Serves as the composed-modifier lambda: the fields hold the arguments captured at creation, and
 * invoke runs during composition.
 */
class ScrollModifierFactory(
    @JvmField val state: ScrollState, @JvmField val reverseScrolling: Boolean,
    @JvmField val flingBehavior: FlingBehavior, @JvmField val isScrollable: Boolean,
) : (Modifier, Composer, Int) -> Modifier {

    // Scrolling always runs along the vertical axis.
    @JvmField
    val isVertical: Boolean = true

    override operator fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startGroup(1478351300)
        // isScrollable goes both to the semantics element and to scrollable, so both see the same
        // value.
        val element = ScrollSemanticsElement(state, reverseScrolling, flingBehavior, isScrollable)
        // Because isVertical is always true, this always picks Orientation.Vertical.
        val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
        // Semantics come first, then scroll input handling, then layout; the same scroll state
        // drives all three.
        val result = element
            .scrollable(
                state,
                orientation,
                isScrollable,
                reverseScrolling,
                flingBehavior,
                state.internalInteractionSource,
                null,
                composer,
                64
            )
            .then(ScrollingLayoutElement(
                state, reverseScrolling
            ))
        // Closes the group opened at the start before returning, keeping composer groups balanced.
        composer.endGroup()
        return result
    }

}
