// Stand-in for a panel type that a merged click listener names in a branch no job reaches.
package controls

import android.animation.ValueAnimator

class TaskPanel {
    val expandAnimator = ValueAnimator()
    val collapseAnimator = ValueAnimator()

    fun refresh() {}
}
