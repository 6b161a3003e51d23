/*
 * Payload of a video generation reply, carrying a taskId string and credit figures.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

/**
 * The limit and used figures are text, while remaining is an Int that reads 0 when absent.
 */
data class GenerateVideoResponseData(
    @SerializedName("taskId")
    val taskId: String? = null,
    @SerializedName("creditLimit")
    val creditLimit: String? = null,
    @SerializedName("creditsUsed")
    val creditsUsed: String? = null,
    @SerializedName("creditsRemaining")
    val creditsRemaining: Int = 0,
)
