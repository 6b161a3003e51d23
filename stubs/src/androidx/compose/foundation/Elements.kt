// Stand-in for library internals that merged code no job reaches names.
package androidx.compose.foundation

import app.graphics.Brush
import app.graphics.Shape
import app.interaction.MutableInteractionSource
import app.runtime.Composer
import app.semantics.Role
import app.ui.Modifier
import app.widget.IndicationNodeFactory
import app.widget.ScrollState
import app.gestures.FlingBehavior

interface Indication {
    fun rememberUpdatedInstance(interactionSource: MutableInteractionSource, composer: Composer): Any? = null
}

/**
 * These element classes only hold their constructor arguments and implement the Modifier imported
 * from app.ui. Compose's own elements of these names are modifier-node elements that create and
 * update a node, which none of these do.
 */
class BackgroundElement(val color: Long = 0L, val brush: Brush? = null, val alpha: Float, val shape: Shape, val inspectorInfo: Any) : Modifier

class ClickableElement(
    val interactionSource: MutableInteractionSource?, val indicationNodeFactory: IndicationNodeFactory?, val enabled: Boolean,
    val onClickLabel: String?, val role: Role?, val onClick: () -> Unit,
) : Modifier

class CombinedClickableElement(
    val interactionSource: MutableInteractionSource, val enabled: Boolean, val onClickLabel: String?, val role: Role?,
    val onClick: () -> Unit, val onLongClickLabel: String?, val onLongClick: (() -> Unit)?, val onDoubleClick: (() -> Unit)?,
) : Modifier

class HoverableElement(val interactionSource: MutableInteractionSource) : Modifier

class IndicationModifierElement(val interactionSource: MutableInteractionSource, val indication: IndicationNodeFactory) : Modifier

class ScrollSemanticsElement(val state: ScrollState, val reverseScrolling: Boolean, val flingBehavior: FlingBehavior, val isScrollable: Boolean) : Modifier

class ScrollingLayoutElement(val scrollState: ScrollState, val isReversed: Boolean) : Modifier
