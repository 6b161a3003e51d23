package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Data defaults to null, so it needs a null check before use.
 */
data class GenerateVideoResponse(
    @b_2("status")
    val status: Int = 0,
    @b_2("status_message")
    val statusMessage: String? = null,
    @b_2("data")
    val data: GenerateVideoResponseData? = null,
)
