package app.api

import K7.A_2
import K7.r_2
import K7.s_2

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

import x7.B_2
import x7.v_2
import x7.x_2

class ApiClient(private val service: ApiService) {
    private val client = v_2(v_2.a_2().apply {
        c.add(J7.a_2().apply {
            b = J7.a_2.a_3.BASIC
        })
        // Timeouts, counted in minutes
        r = y7.b_2.b(TimeUnit.MINUTES)
        s = y7.b_2.b(TimeUnit.MINUTES)
        t = y7.b_2.b(TimeUnit.MINUTES)
        u = y7.b_2.b(TimeUnit.MINUTES)
    })

    suspend fun auth(username: String, password: String, profileId: String) = try {
        val response = service.authenticate(username, password, profileId)
        response.b ?: Gson().fromJson(
            response.c?.h(),
            AuthResponse::class.java
        )
    } catch (e: Exception) {
        m8.a_2.a.e(e, "Failed to authenticate")
        null
    }

    @Suppress("BlockingMethodInCoroutine")
    suspend fun downloadVideo(url: String, destination: File?): Boolean = try {
        val request = x_2.a_2().apply {
            c("GET", null)
            e(url)
        }.a()

        val call = B7.e_2(client, request)
        val response = suspendCancellableCoroutine<B_2> { continuation ->
            call.r(B7.k_2(continuation))
            continuation.invokeOnCancellation { call.cancel() }
        }
        response.E?.let { body ->
            if (response.f()) {
                s_2(r_2(FileOutputStream(destination, false), A_2())).use {
                    it.f(body.g())
                }
                true
            } else {
                false
            }
        } ?: false
    } catch (e: Exception) {
        m8.a_2.a.e(e, "Failed to download video")
        false
    }

    suspend fun getCredits(profileId: String) = try {
        service.getCredits(profileId)
    } catch (e: Exception) {
        m8.a_2.a.e(e, "Failed request video generation")
        null
    }

    suspend fun getVideoStatus(taskId: String) = try {
        service.getVideoStatus(taskId)
    } catch (e: Exception) {
        m8.a_2.a.e(e, "Failed request video generation")
        null
    }

    suspend fun requestVideoGeneration(
        profileId: String,
        prompt: String,
        style: ArtStyle,
        size: VideoSize
    ) = try {
        val params = NovitaText2VideoParameters(
            prompts = arrayOf(NovitaPrompt(prompt), NovitaPrompt(prompt)),
            modelName = style.novitaModel.modelName,
            width = size.width,
            height = size.height
        )

        val response = service.generateVideo(profileId, params)

        response.b ?: Gson().fromJson(
            response.c?.h(),
            GenerateVideoResponse::class.java
        )
    } catch (e: Exception) {
        m8.a_2.a.e(e, "Failed request video generation")
        null
    }
}
