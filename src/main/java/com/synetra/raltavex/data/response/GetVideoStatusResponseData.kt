package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields default to null, so a missing videoUrl stays null.
 */
data class GetVideoStatusResponseData(
    @b_2("step")
    val step: String? = null,
    @b_2("step_progress")
    val stepProgress: Int? = null,
    @b_2("video_url")
    val videoUrl: String? = null,
)
