package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Data defaults to an empty GetVideoStatusResponseData, whose fields are all null.
 */
data class GetVideoStatusResponse(
    @b_2("status")
    val status: Int? = null,
    @b_2("status_message")
    val statusMessage: String? = null,
    @b_2("data")
    val data: GetVideoStatusResponseData? = GetVideoStatusResponseData(),
)
