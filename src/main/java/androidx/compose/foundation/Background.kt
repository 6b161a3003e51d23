/*
 * Appends a BackgroundElement to the modifier chain, built from either a brush or a packed color
 * Long, plus the shape; the element itself does the painting.
 */
package androidx.compose.foundation

import app.graphics.Brush
import app.graphics.Shape
import app.platform.NoInspectorInfo
import app.ui.Modifier

/**
 * Both overloads fix alpha at 1f, so opacity comes only from the brush or color.
 */
fun Modifier.background(brush: Brush, shape: Shape): Modifier {
    return then(BackgroundElement(brush = brush, alpha = 1f, shape = shape, inspectorInfo = NoInspectorInfo))
}

fun Modifier.background(color: Long, shape: Shape): Modifier {
    return then(BackgroundElement(color = color, alpha = 1f, shape = shape, inspectorInfo = NoInspectorInfo))
}
