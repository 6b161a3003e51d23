/*
 * Inflates activity_paywall and looks up its buttons, texts, and progress and error views at
 * construction; a missing id fails then. close and error are getters that return closeButton and
 * errorView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synetra.payments.R

/**
 * The views of activity_paywall.
 */
class ActivityPaywallBinding private constructor(val root: View) {
    val closeButton: TextView = root.findViewById(R.id.close_button)
    val restoreButton: View = root.findViewById(R.id.restore_button)
    val helpButton: View = root.findViewById(R.id.help_button)
    val termsButton: View = root.findViewById(R.id.terms_button)
    val optionButton: View = root.findViewById(R.id.option_button)
    val actionButton: View = root.findViewById(R.id.action_button)
    val ctaButton: Button = root.findViewById(R.id.cta_button)
    val ctaLabel: TextView = root.findViewById(R.id.cta_label)
    val headerText: TextView = root.findViewById(R.id.header_text)
    val quoteText: TextView = root.findViewById(R.id.quote_text)
    val progressView: View = root.findViewById(R.id.progress_view)
    val errorView: View = root.findViewById(R.id.error_view)

    // Named only by merged callbacks that no job reaches: the layout has no product list.
    lateinit var productList: RecyclerView
    val close: View get() = closeButton
    val error: View get() = errorView

    companion object {
        /**
         * No parent and no attaching; the activity places the root itself.
         */
        fun inflate(inflater: LayoutInflater) = ActivityPaywallBinding(inflater.inflate(R.layout.activity_paywall, null, false))
    }
}
