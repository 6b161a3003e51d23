// Stand-in for a product list adapter that a merged click listener names in a branch no job
// reaches.
package app.paywall

import com.adapty.models.AdaptyPaywallProduct

class ProductAdapter {
    val products = ArrayList<AdaptyPaywallProduct?>()
    var selectedIndex = 0
}
