// Stand-in for the AudioWaveView library view (not served): it draws one bar per slice of the
// bytes it gets, taller for louder slices, and colours the bars before the progress (0..1).
package rm.com.audiowave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

class AudioWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val played = Paint().apply { color = Color.rgb(106, 27, 154) }
    private val pending = Paint().apply { color = Color.LTGRAY }

    /** Bar heights, 0..1, one for each slice of the raw data. */
    var levels = FloatArray(0)
        private set
    var drawnProgress = 0f
        private set

    fun setRawData(data: ByteArray) {
        val bars = if (data.isEmpty()) 0 else minOf(BARS, data.size)
        levels = FloatArray(bars) { i ->
            val from = i * data.size / bars
            val to = (i + 1) * data.size / bars
            var sum = 0L
            for (j in from until to) sum += abs(data[j].toInt())
            sum.toFloat() / (to - from) / 128f
        }
        invalidate()
    }

    fun setProgress(progress: Float) {
        drawnProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (levels.isEmpty()) return
        val barWidth = width.toFloat() / levels.size
        levels.forEachIndexed { i, level ->
            val barHeight = maxOf(2f, level * height)
            val top = (height - barHeight) / 2
            val paint = if ((i + 0.5f) / levels.size <= drawnProgress) played else pending
            canvas.drawRect(i * barWidth, top, (i + 0.8f) * barWidth, top + barHeight, paint)
        }
    }

    private companion object {
        const val BARS = 64
    }
}
