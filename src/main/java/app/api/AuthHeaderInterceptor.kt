package app.api

import okhttp3.Interceptor.Chain as f_2

import okhttp3.Response as B_2
import okhttp3.Interceptor as s_2

public class AuthHeaderInterceptor : s_2 {
    override fun intercept(chain: f_2): B_2 {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader(
            "Authorization",
            "Bearer YOUR_API_TOKEN"
        )
        val authenticatedRequest = requestBuilder.build()
        return chain.proceed(authenticatedRequest)
    }
}
