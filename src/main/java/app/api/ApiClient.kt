/*
 * Wraps the Retrofit service and a separate OkHttp client in suspend functions that each catch any
 * Exception, log it through Timber and return null or false. Authentication and generation fall
 * back to parsing the error body with Gson, so callers get the same response type for HTTP errors.
 * Video files are fetched through the client owned here, not through the service.
 */
package app.api

import okio.buffer
import okio.sink
import okhttp3.logging.HttpLoggingInterceptor

import com.synetra.raltavex.data.request.ArtStyle
import com.synetra.raltavex.data.request.NovitaPrompt
import com.synetra.raltavex.data.request.NovitaText2VideoParameters
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.data.response.AuthResponse
import com.synetra.raltavex.data.response.GenerateVideoResponse
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Response
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ApiClient(private val service: ApiService) {
    /**
     * This client is used only by downloadVideo. BASIC logging records request and response lines.
     * callTimeout bounds the whole call, so a download taking over a minute in total fails and
     * returns false.
     */
    private val client = OkHttpClient.Builder().apply {
        addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        })
        // Timeouts, counted in minutes
        callTimeout(1, TimeUnit.MINUTES)
        connectTimeout(1, TimeUnit.MINUTES)
        readTimeout(1, TimeUnit.MINUTES)
        writeTimeout(1, TimeUnit.MINUTES)
    }.build()

    /**
     * Returns the parsed success body, else the error body parsed as AuthResponse. A null error
     * body makes Gson return null, and any thrown exception also gives null.
     */
    suspend fun authenticate(username: String, password: String, profileId: String) = try {
        val response = service.authenticate(username, password, profileId)
        response.body() ?: Gson().fromJson(
            response.errorBody()?.string(),
            AuthResponse::class.java
        )
    } catch (e: Exception) {
        Timber.e(e, "Failed to authenticate")
        null
    }

    /**
     * Returns true only when a response has a body and a 2xx status and that body is fully
     * written. The false append flag overwrites the destination. A non-2xx status, a missing body,
     * a network failure or a write error all give false.
     */
    @Suppress("BlockingMethodInCoroutine")
    suspend fun downloadVideo(url: String, destination: File?): Boolean = try {
        val request = Request.Builder().apply {
            method("GET", null)
            url(url)
        }.build()

        val call = client.newCall(request)
        // Bridges enqueue into the coroutine. A failure resumes with the IOException, which the
        // outer catch turns into false. Cancelling the coroutine cancels the HTTP call so it stops
        // running.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            call.enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = continuation.resumeWithException(e)
                override fun onResponse(call: okhttp3.Call, response: Response) = continuation.resume(response)
            })
            continuation.invokeOnCancellation { call.cancel() }
        }
        // use closes the body on both branches, including the non-success one.
        response.body?.use { body ->
            if (response.isSuccessful) {
                FileOutputStream(destination, false).sink().buffer().use {
                    it.writeAll(body.source())
                }
                true
            } else {
                false
            }
        } ?: false
    } catch (e: Exception) {
        Timber.e(e, "Failed to download video")
        false
    }

    /**
     * getCredits and getVideoStatus return the service result directly, because those endpoints
     * return the body type. An HTTP error status is thrown by Retrofit and becomes null here.
     */
    suspend fun getCredits(profileId: String) = try {
        service.getCredits(profileId)
    } catch (e: Exception) {
        Timber.e(e, "Failed request video generation")
        null
    }

    suspend fun getVideoStatus(taskId: String) = try {
        service.getVideoStatus(taskId)
    } catch (e: Exception) {
        Timber.e(e, "Failed request video generation")
        null
    }

    suspend fun requestVideoGeneration(
        profileId: String,
        prompt: String,
        style: ArtStyle,
        size: VideoSize
    ) = try {
        // The same prompt fills both prompts entries. The model name comes from the style's
        // novitaModel, and the dimensions come from the chosen size.
        val params = NovitaText2VideoParameters(
            prompts = arrayOf(NovitaPrompt(prompt), NovitaPrompt(prompt)),
            model_name = style.novitaModel.name,
            width = size.width,
            height = size.height
        )

        val response = service.generateVideo(profileId, params)

        // Same fallback as authenticate: a non-2xx reply is decoded from its error body, so the
        // caller still gets a GenerateVideoResponse.
        response.body() ?: Gson().fromJson(
            response.errorBody()?.string(),
            GenerateVideoResponse::class.java
        )
    } catch (e: Exception) {
        Timber.e(e, "Failed request video generation")
        null
    }
}
