/*
 * Holds the credit and plan flags nested in an authentication reply, with each JSON key bound by
 * SerializedName.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing count reads as 0 and a missing flag reads as false.
 */
data class AuthData(
    @SerializedName("creditLimit")
    val creditLimit: String? = null,
    @SerializedName("creditsUsed")
    val creditsUsed: String? = null,
    @SerializedName("creditsRemaining")
    val creditsRemaining: Int = 0,
    @SerializedName("isTrial")
    val isTrial: Boolean = false,
    @SerializedName("isSandbox")
    val isSandbox: Boolean = false,
    @SerializedName("isSubscriptionActive")
    val isSubscriptionActive: Boolean = false,
)
