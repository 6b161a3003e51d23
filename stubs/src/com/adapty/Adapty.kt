// Stand-in for the Adapty billing SDK (not served; a billing service is not rebuilt).
// It answers unpaid: purchases fail and restore brings no active subscription. Only a test's
// own call to setPaidForTest makes the install's profile paid.
package com.adapty

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyAccessLevel
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.models.AdaptyRemoteConfig
import com.adapty.models.AdaptySubscriptionDetails
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import java.util.UUID

object Adapty {
    private val main = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var paid = false

    /** Placements and their products; a placement missing here has no paywall. */
    val placements: MutableMap<String, List<AdaptyPaywallProduct>> = mutableMapOf(
        "main-android" to standardProducts(),
        "main-android-v2" to standardProducts(),
        "invisible-android" to standardProducts(),
    )

    /**
     * Keeps only the application context and ignores the config and its API key, where the Adapty
     * SDK sets up its backend link.
     */
    fun activate(context: Context, config: AdaptyConfig) {
        this.context = context.applicationContext
    }

    fun setLogLevel(level: AdaptyLogLevel) {}

    /** Test hook: the profile of this install becomes paid (or unpaid again). */
    fun setPaidForTest(paid: Boolean) {
        this.paid = paid
    }

    fun getProfile(callback: ResultCallback<AdaptyProfile>) = answer(callback, AdaptyResult.Success(profile()))

    /**
     * Paywalls come only for the ids in placements, each with the same fixed remote config, not
     * from the Adapty backend.
     */
    fun getPaywall(placementId: String, locale: String, callback: ResultCallback<AdaptyPaywall>) {
        val result = if (placements.containsKey(placementId)) {
            AdaptyResult.Success(AdaptyPaywall(placementId, AdaptyRemoteConfig(remoteConfig)))
        } else {
            AdaptyResult.Error(AdaptyError("No paywall for placement $placementId"))
        }
        answer(callback, result)
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) =
        answer(callback, AdaptyResult.Success(placements[paywall.placementId].orEmpty()))

    fun logShowPaywall(paywall: AdaptyPaywall) {}

    /**
     * Always answers with an error and opens no billing flow, where Adapty starts a Google Play
     * purchase.
     */
    fun makePurchase(activity: Activity, product: AdaptyPaywallProduct, callback: ResultCallback<AdaptyPurchasedInfo?>) =
        answer(callback, AdaptyResult.Error(AdaptyError("Purchases are not available")))

    fun restorePurchases(callback: ResultCallback<AdaptyProfile>) = answer(callback, AdaptyResult.Success(profile()))

    private fun <T> answer(callback: ResultCallback<T>, result: AdaptyResult<T>) {
        main.post { callback.onResult(result) }
    }

    /** The profile id is made once per install and kept in the stand-in's own preferences. */
    private fun profile(): AdaptyProfile {
        val prefs = context?.getSharedPreferences("adapty-stand-in", Context.MODE_PRIVATE)
        val id = prefs?.getString("profile_id", null) ?: UUID.randomUUID().toString().also {
            prefs?.edit()?.putString("profile_id", it)?.apply()
        }
        return AdaptyProfile(id, mapOf("premium" to AdaptyAccessLevel(paid)))
    }

    private val remoteConfig = mapOf(
        "headerText" to "Unlimited videos",
        "headerQuote" to "Create without limits",
        "skipButtonText" to "Not now",
        "ctaTextPurchase" to "Buy",
        "ctaTextSubscription" to "Subscribe",
        "ctaTextTrial" to "Start free trial",
    )

    private fun standardProducts() = listOf(
        AdaptyPaywallProduct("weekly", AdaptySubscriptionDetails("1 week", emptyList())),
        AdaptyPaywallProduct(
            "yearly",
            AdaptySubscriptionDetails(
                "1 year",
                listOf(AdaptyProductDiscountPhase(AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL, "3 days")),
            ),
        ),
    )
}
