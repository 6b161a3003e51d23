package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Missing flags read as false and a missing creditsRemaining as 0, unlike GetCreditsResponseData.
 */
data class AuthData(
    @b_2("creditLimit")
    val creditLimit: String? = null,
    @b_2("creditsUsed")
    val creditsUsed: String? = null,
    @b_2("creditsRemaining")
    val creditsRemaining: Int = 0,
    @b_2("isTrial")
    val isTrial: Boolean = false,
    @b_2("isSandbox")
    val isSandbox: Boolean = false,
    @b_2("isSubscriptionActive")
    val isSubscriptionActive: Boolean = false,
)
