// Stand-in for the Adapty billing SDK's models (see com.adapty.Adapty): only what the app reads.
package com.adapty.models

class AdaptyConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun withObserverMode(observerMode: Boolean) = this
        fun withCustomerUserId(customerUserId: String?) = this
        fun build() = AdaptyConfig(apiKey)
    }
}

class AdaptyRemoteConfig(val dataMap: Map<String, Any?>)

class AdaptyPaywall(val placementId: String, val remoteConfig: AdaptyRemoteConfig?) {
    /**
     * Always false here, where Adapty gives true for paywalls built in its Paywall Builder.
     */
    fun hasViewConfiguration() = false
}

class AdaptyProductDiscountPhase(val paymentMode: PaymentMode, val localizedSubscriptionPeriod: String) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT }
}

class AdaptySubscriptionDetails(
    val localizedSubscriptionPeriod: String,
    val introductoryOfferPhases: List<AdaptyProductDiscountPhase>,
)

class AdaptyPaywallProduct(val vendorProductId: String, val subscriptionDetails: AdaptySubscriptionDetails?)

class AdaptyAccessLevel(val isActive: Boolean)

class AdaptyProfile(val profileId: String, val accessLevels: Map<String, AdaptyAccessLevel>)

class AdaptyPurchasedInfo(val profile: AdaptyProfile)

class AdaptyViewConfiguration
