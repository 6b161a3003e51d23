package app.raltavex.task

import android.view.View
import com.synetra.raltavex.R
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.MainFragment
import com.synetra.payments.ui.PaywallActivity

class HelpClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                val fragment = target as MainFragment
                fragment.updateSizeSelection(VideoSize.Ratio9x16)
            }
            1 -> {
                val adapter = target as androidx.media3.ui.c_2.a_2
                val component = adapter.`this$0$`
                val player = component.F0
                // 29: command that allows changing the track selection parameters
                if (player != null && player.E(29)) {
                    val h = component.F0.S()
                    val f = h.a().b(1).f(1).a()

                    component.F0.U(f)
                    component.D.e[1] = component.resources.getString(R.string.off)
                    component.I.dismiss()
                }
            }
            else -> {
                val it = target as PaywallActivity
                it.openUrl(it, "https://www.app-maker.example/faq")
            }
        }
    }
}
