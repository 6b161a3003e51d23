/*
 * Progress of a video job: the current step name, its step_progress number and the video_url, each
 * null when absent.
 */
package com.synetra.raltavex.data.response

import com.google.gson.annotations.SerializedName

data class GetVideoStatusResponseData(
    @SerializedName("step")
    val step: String? = null,
    @SerializedName("step_progress")
    val stepProgress: Int? = null,
    @SerializedName("video_url")
    val videoUrl: String? = null,
)
