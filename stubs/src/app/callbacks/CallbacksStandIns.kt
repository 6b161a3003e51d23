// Stand-in for library internals that merged code no job reaches names.
package app.callbacks

import androidx.fragment.app.i_2
import com.synetra.payments.ui.PaywallActivity

class EffectCallback(val target: Any?, val kind: Int) : Runnable {
    override fun run() {}
}

fun PaywallActivity.fragmentStack() = i_2()
