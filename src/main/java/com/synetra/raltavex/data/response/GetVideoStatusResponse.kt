/*
 * Reply to a video status query; if the data key is missing, data holds an empty
 * GetVideoStatusResponseData instead of null.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

data class GetVideoStatusResponse(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("status_message")
    val statusMessage: String? = null,
    @SerializedName("data")
    val data: GetVideoStatusResponseData? = GetVideoStatusResponseData(),
)
