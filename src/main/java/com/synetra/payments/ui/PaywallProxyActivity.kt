/*
 * Fetches the Adapty paywall for a placement and hands its products to a ResultHandler, without
 * setting any layout of its own. A missing paywall_id extra falls back to "main-android" with
 * locale "en". A failed paywall fetch shows a toast and finishes the activity. Otherwise the
 * display is logged before the products are requested, and a failed products request passes null
 * to the handler.
 */
package com.synetra.payments.ui

import android.app.Activity
import android.os.Bundle
import com.adapty.Adapty
import com.adapty.utils.AdaptyResult
import com.synetra.payments.R
import app.raltavex.task.ResultHandler
import logging.AppLogger
import utils.showToast

class PaywallProxyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val paywallId = intent.extras?.getString("com.synetra.payments.paywall_id")
        val placementId = paywallId ?: "main-android"

        AppLogger.debug("getPaywall: paywallId=$placementId")
        Adapty.getPaywall(placementId, "en") { result ->
            val paywall = (result as? AdaptyResult.Success)?.value
            when (paywall) {
                null -> {
                    showToast(R.string.unable_to_redirect_to_the_paywall)

                    finish()
                }

                else -> {
                    Adapty.logShowPaywall(paywall)

                    val productsHandler = ResultHandler(1, this)
                    AppLogger.debug("getPaywallProducts: " + paywall.placementId)
                    Adapty.getPaywallProducts(paywall) { productsResult ->
                        productsHandler((productsResult as? AdaptyResult.Success)?.value)
                    }
                }
            }
        }
    }
}
