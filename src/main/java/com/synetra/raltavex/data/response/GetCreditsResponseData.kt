/*
 * Credit and plan fields of a credits reply, with the same fields as AuthData but every one
 * nullable.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Null defaults let callers tell an absent value from a real 0 or false.
 */
data class GetCreditsResponseData(
    @SerializedName("creditLimit")
    val creditLimit: String? = null,
    @SerializedName("creditsUsed")
    val creditsUsed: String? = null,
    @SerializedName("creditsRemaining")
    val creditsRemaining: Int? = null,
    @SerializedName("isTrial")
    val isTrial: Boolean? = null,
    @SerializedName("isSandbox")
    val isSandbox: Boolean? = null,
    @SerializedName("isSubscriptionActive")
    val isSubscriptionActive: Boolean? = null,
)
