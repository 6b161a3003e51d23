/*
 * Turns an Indication into a modifier for a given interaction source, and provides LocalIndication
 * for reading the current one. Node-factory indications become an IndicationModifierElement
 * directly. Any other indication goes through composed, which asks the indication for an instance
 * tied to the source and remembers an IndicationModifier built from it.
 */
package androidx.compose.foundation

import app.interaction.MutableInteractionSource
import app.platform.NoInspectorInfo
import app.runtime.Composer
import app.runtime.StaticProvidableCompositionLocal
import app.ui.Modifier
import app.ui.composed
import app.widget.DefaultIndication
import androidx.compose.foundation.Indication
import app.widget.IndicationModifier
import app.widget.IndicationNodeFactory

/**
 * Reads fall back to DefaultIndication when no value is provided.
 */
@JvmField
val LocalIndication = StaticProvidableCompositionLocal { DefaultIndication }

/**
 * Returns this chain for null, appends an element for node factories, and returns a composed
 * modifier otherwise.
 */
fun Modifier.indication(interactionSource: MutableInteractionSource, indication: Indication?): Modifier = when(indication) {
    // A null indication leaves the modifier chain unchanged.
    null -> this
    is IndicationNodeFactory -> this.then(IndicationModifierElement(interactionSource, indication))
    else -> composed(NoInspectorInfo) { _, composer, _ ->
        composer.startGroup(-353972293)
        // The indication supplies the instance for this source; the explicit composer ties it to
        // the current composition.
        val indicationInstance = indication.rememberUpdatedInstance(interactionSource, composer)
        // changed compares the instance with what the composer stored at this position last time,
        // so a new instance forces the rebuild below.
        val changed = composer.changed(indicationInstance)
        var _modifier = composer.rememberedValue()
        // The IndicationModifier is rebuilt only on first composition or when the remembered
        // indication instance changes.
        if (changed || _modifier == Composer.Empty) {
            _modifier = IndicationModifier(indicationInstance)
            // Saves the rebuilt modifier, so later recompositions with the same instance reuse it.
            composer.updateRememberedValue(_modifier)
        }

        (_modifier as IndicationModifier).also { composer.endGroup() }
    }
}
