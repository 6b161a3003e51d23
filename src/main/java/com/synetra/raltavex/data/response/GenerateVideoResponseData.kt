package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Limit and used are strings, but remaining is an Int defaulting to 0.
 */
data class GenerateVideoResponseData(
    @b_2("taskId")
    val taskId: String? = null,
    @b_2("creditLimit")
    val creditLimit: String? = null,
    @b_2("creditsUsed")
    val creditsUsed: String? = null,
    @b_2("creditsRemaining")
    val creditsRemaining: Int = 0,
)
