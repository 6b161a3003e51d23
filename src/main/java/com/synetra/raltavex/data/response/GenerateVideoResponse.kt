/*
 * Top-level reply to a video generation request: a status code, a message, and an optional
 * GenerateVideoResponseData payload.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

data class GenerateVideoResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("status_message")
    val statusMessage: String? = null,
    @SerializedName("data")
    val data: GenerateVideoResponseData? = null,
)
