// Stand-in for library internals that merged code no job reaches names.
package paywall

import androidx.fragment.app.Fragment

class PaywallFragment : Fragment() {
    var elements: Any? = null
}
