/*
 * Chains a HoverableElement carrying the interaction source onto this modifier.
 */
package androidx.compose.foundation

import app.interaction.MutableInteractionSource
import app.ui.Modifier

fun Modifier.hoverable(interactionSource: MutableInteractionSource): Modifier = then(HoverableElement(interactionSource = interactionSource))
