/*
 * Character style that switches text paint between fill and stroke according to the drawable it
 * holds. Unset gives fill, and a StrokeConfig copies width, miter, join and cap onto the paint.
 * Any other drawable leaves the paint as it was, since the when has no branch for it.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import base.BaseDrawable
import drawstyle.StrokeConfig
import drawstyle.Unset
import strokecap.StrokeCapUtil
import strokejoin.StrokeJoinUtil

class StrokeStyleSpan(val style: BaseDrawable) : CharacterStyle(), UpdateAppearance {
  
  override fun updateDrawState(paint: TextPaint?) {
    // A null paint is ignored.
    if (paint == null) return
    
    when (val current = style) {
      Unset -> {
        paint.style = Paint.Style.FILL
      }
      
      is StrokeConfig -> {
        // Unknown join or cap codes fall back to miter and butt rather than leaving the paint's
        // previous values.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = current.width
        paint.strokeMiter = current.miter
        // join codes: 0 miter, 1 round, 2 bevel
        paint.strokeJoin = when {
          StrokeJoinUtil.isOf(current.join, 0) -> Paint.Join.MITER
          StrokeJoinUtil.isOf(current.join, 1) -> Paint.Join.ROUND
          StrokeJoinUtil.isOf(current.join, 2) -> Paint.Join.BEVEL
          else -> Paint.Join.MITER
        }
        // cap codes: 0 butt, 1 round, 2 square
        paint.strokeCap = when {
          StrokeCapUtil.isOf(current.cap, 0) -> Paint.Cap.BUTT
          StrokeCapUtil.isOf(current.cap, 1) -> Paint.Cap.ROUND
          StrokeCapUtil.isOf(current.cap, 2) -> Paint.Cap.SQUARE
          else -> Paint.Cap.BUTT
        }
        
        // Clears any path effect left on the paint so that no earlier effect alters this stroke.
        paint.pathEffect = null
      }
    }
  }
}
