// Stand-in for library internals that merged code no job reaches names.
package app.widget

import androidx.compose.foundation.Indication
import app.interaction.MutableInteractionSource
import app.runtime.Composer
import app.ui.Modifier

interface IndicationNodeFactory : Indication

object DefaultIndication

class IndicationModifier(val instance: Any?) : Modifier

class ClickableModifierFactory(val enabled: Boolean, val label: String?, val role: Any?, val onClick: () -> Unit) :
    (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) = modifier
}

/**
 * Null here, unlike Compose's ScrollState, which creates its own non-null source.
 */
class ScrollState {
    val internalInteractionSource: MutableInteractionSource? = null
}
