package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field defaults to null, so an absent value differs from false or 0.
 */
data class GetCreditsResponseData(
    @b_2("creditLimit")
    val creditLimit: String? = null,
    @b_2("creditsUsed")
    val creditsUsed: String? = null,
    @b_2("creditsRemaining")
    val creditsRemaining: Int? = null,
    @b_2("isTrial")
    val isTrial: Boolean? = null,
    @b_2("isSandbox")
    val isSandbox: Boolean? = null,
    @b_2("isSubscriptionActive")
    val isSubscriptionActive: Boolean? = null,
)
