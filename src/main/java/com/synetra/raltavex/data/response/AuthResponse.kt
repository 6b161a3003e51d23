package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Status defaults to 0 and data to null when absent.
 */
data class AuthResponse(
    @b_2("status")
    val status: Int = 0,
    @b_2("status_message")
    val statusMessage: String? = null,
    @b_2("data")
    val data: AuthData? = null,
)
