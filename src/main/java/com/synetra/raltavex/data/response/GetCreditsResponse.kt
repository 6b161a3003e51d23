/*
 * Reply to a credits query; if the data key is missing, data holds an empty GetCreditsResponseData
 * with all-null fields instead of null.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

data class GetCreditsResponse(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("status_message")
    val statusMessage: String? = null,
    @SerializedName("data")
    val data: GetCreditsResponseData? = GetCreditsResponseData(),
)
