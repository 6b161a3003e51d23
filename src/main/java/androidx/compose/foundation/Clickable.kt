/*
 * Builds click modifiers on top of ClickableElement and CombinedClickableElement. The full
 * clickable overload picks one of three paths: a single element, an element preceded by
 * Modifier.indication, or a composed modifier that first remembers its own
 * MutableInteractionSource. In every path the indication and the click element see the same
 * source. The composed path wraps its work in a composer group and keeps the source in that
 * group's remembered slot, so recompositions reuse it.
 */
package androidx.compose.foundation

import app.interaction.InteractionSourceImpl
import app.interaction.MutableInteractionSource
import app.platform.NoInspectorInfo
import app.runtime.Composer
import app.semantics.Role
import app.ui.Modifier
import app.ui.composed
import app.widget.ClickableModifierFactory
import androidx.compose.foundation.Indication
import app.widget.IndicationNodeFactory

/**
 * The indication type picks the path: node factories go into ClickableElement directly, others
 * need a separate indication modifier.
 */
fun Modifier.clickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onClick: () -> Unit
): Modifier = then(when(indication) {
    is IndicationNodeFactory -> ClickableElement(
        interactionSource = interactionSource,
        indicationNodeFactory = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
    // With no indication, only the clickable element is added.
    null -> ClickableElement(
        interactionSource = interactionSource,
        indicationNodeFactory = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
    else -> if (interactionSource != null) {
        // The indication is applied through Modifier.indication; the clickable gets a null factory but
        // shares the caller's source.
        Modifier.indication(interactionSource, indication).then(
            ClickableElement(
                interactionSource = interactionSource,
                indicationNodeFactory = null,
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role,
                onClick = onClick
            )
        )
    } else {
        // Without a caller source, one is created in composition so indication and click share a
        // source.
        Modifier.composed(NoInspectorInfo) { _, composer, _ ->
            composer.startGroup(-1525724089)
            // Reads the slot at the current group position; on the first composition it holds
            // Composer.Empty.
            var interactionSource1 = composer.rememberedValue()
            // Empty marks the first composition; the source is created only then and reused after.
            if(interactionSource1 == Composer.Empty) {
                interactionSource1 = InteractionSourceImpl()
                // Stores the new source in the slot, so the next recomposition's rememberedValue
                // returns it instead of Empty.
                composer.updateRememberedValue(interactionSource1)
            }
            // After the check above, the slot always holds the source, so the cast holds.
            val source = interactionSource1 as MutableInteractionSource
            // endGroup runs in also, after the chain is built, so startGroup and endGroup stay
            // paired on this path.
            Modifier.indication(source, indication)
                .then(
                    ClickableElement(
                        interactionSource = source,
                        indicationNodeFactory = null,
                        enabled = enabled,
                        onClickLabel = onClickLabel,
                        role = role,
                        onClick = onClick
                    )
                ).also { composer.endGroup() }
        }
    }
})

/**
 * Delegates to ClickableModifierFactory through composed; onClick is the only value the caller
 * gives.
 */
fun Modifier.clickable(
    onClick: () -> Unit
): Modifier = composed(NoInspectorInfo, ClickableModifierFactory(false, null, null, onClick))

/**
 * The caller must supply the source; the element gets true and nulls for the rest, so only onClick
 * is wired from here.
 */
fun Modifier.combinedClickable(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
): Modifier = then(CombinedClickableElement(interactionSource, true, null, null, onClick, null, null, null))
