/*
 * Adds a fixed bearer Authorization header to every request passing through the OkHttp chain, then
 * proceeds with the rebuilt request.
 */
package app.api

import okhttp3.Interceptor

import okhttp3.Response

public class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader(
            "Authorization",
            "Bearer YOUR_API_TOKEN"
        )
        val authenticatedRequest = requestBuilder.build()
        return chain.proceed(authenticatedRequest)
    }
}
