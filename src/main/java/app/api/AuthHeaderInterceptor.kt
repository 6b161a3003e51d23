package app.api

import C7.f_2

import x7.B_2
import x7.s_2

public class AuthHeaderInterceptor : s_2 {
    override fun a(chain: f_2): B_2 {
        val requestBuilder = chain.e.a()
        requestBuilder.c.a(
            "Authorization",
            "Bearer YOUR_API_TOKEN"
        )
        val authenticatedRequest = requestBuilder.a()
        return chain.c(authenticatedRequest)
    }
}
