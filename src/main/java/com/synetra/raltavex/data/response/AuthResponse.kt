/*
 * Top-level authentication reply: a status code, its message, and an optional AuthData payload.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("status_message")
    val statusMessage: String? = null,
    @SerializedName("data")
    val data: AuthData? = null,
)
