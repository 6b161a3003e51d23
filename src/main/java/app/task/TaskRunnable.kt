/*
 * Runnable that dispatches on kind: 0 starts an animator, 1 runs an activity's back handling, and
 * any other value calls x on an m_2 target.
 */
package app.task

import androidx.media3.exoplayer.source.m_2
import app.activity.HostActivity
import com.google.android.material.carousel.CarouselLayoutManager

class TaskRunnable(val kind: Int, val target: Any?): Runnable {

    override fun run() {
        when(kind) {
            // A target of the wrong type fails with ClassCastException.
            0 -> (target as AnimatorHolder).animator.start()
            1 -> {
                val host = (target as HostActivity)
                // Runs the activity's inherited back handling, not its override.
                try { HostActivity.callSuperOnBackPressed(host) } catch(e: Throwable) {
                    // Only these two exact messages are swallowed; any other throwable, or a
                    // different message, is rethrown.
                    when(e) {
                        is IllegalStateException -> if(e.message != "Can not perform this action after onSaveInstanceState") throw e
                        is NullPointerException -> if(e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") throw e
                        else -> throw e
                    }
                }
            }
            else -> (target as m_2).x()
        }
    }


}
