/*
 * Character style that paints text with a shader from the brush. The shader is created only once
 * sizeState holds a set, non-empty size, and is recomputed when that size changes.
 */
package app.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import brush.Brush
import common.PaintUtil
import common.StateHolder
import geometry.FloatOffset
import runtime.StatePolicy

class ShaderSpan(
  val brush: Brush,
  val width: Float
) : CharacterStyle(), UpdateAppearance {
  // 9205357640488583168 marks a size that has not been set yet
  val sizeState = StateHolder.create(FloatOffset(9205357640488583168L), StatePolicy.DEFAULT)
  /**
   * Yields null while the size is still the unset marker or is empty, so no shader is built
   * without a usable size.
   */
  val shader = StateHolder.derived {
    if ((sizeState.value as FloatOffset).packed != 9205357640488583168L &&
      !FloatOffset.isEmpty((sizeState.value as FloatOffset).packed)
    ) {
      brush.createShader((sizeState.value as FloatOffset).packed)
    } else {
      null
    }
  }
  
  /**
   * Width is applied first; a null shader value then clears any shader on the paint.
   */
  override fun updateDrawState(paint: TextPaint) {
    PaintUtil.applyTo(paint, width)
    paint.shader = shader.value as Shader?
  }
}
