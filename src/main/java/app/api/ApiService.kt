/*
 * Declares the Retrofit endpoints for authentication, credits, video generation and status
 * polling, all as suspend functions. Authentication and generation return the raw Response so
 * callers can read error bodies. Credits and status return the body type, so a non-2xx reply
 * surfaces as an exception. Every value is a query parameter except the generation parameters,
 * which are sent as the JSON body.
 */
package app.api

import com.synetra.raltavex.data.request.NovitaText2VideoParameters
import com.synetra.raltavex.data.response.AuthResponse
import com.synetra.raltavex.data.response.GenerateVideoResponse
import com.synetra.raltavex.data.response.GetCreditsResponse
import com.synetra.raltavex.data.response.GetVideoStatusResponse

import retrofit2.Response

public interface ApiService {

    @retrofit2.http.GET("auth")
    public suspend fun authenticate(
        @retrofit2.http.Query("usr") username: String,
        @retrofit2.http.Query("pwd") password: String,
        @retrofit2.http.Query("profile_id") profileId: String
    ): Response<AuthResponse>

    @retrofit2.http.GET("credits")
    public suspend fun getCredits(
        @retrofit2.http.Query("profile_id") profileId: String
    ): GetCreditsResponse

    @retrofit2.http.POST("video/generate")
    public suspend fun generateVideo(
        @retrofit2.http.Query("profile_id") profileId: String,
        @retrofit2.http.Body params: NovitaText2VideoParameters
    ): Response<GenerateVideoResponse>

    @retrofit2.http.GET("video/status")
    public suspend fun getVideoStatus(
        @retrofit2.http.Query("task_id") taskId: String
    ): GetVideoStatusResponse
}
