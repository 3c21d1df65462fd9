/*
 * OkHttp interceptor that builds a Basic credential once from the user and password and attaches
 * it as the Authorization header on every request it forwards.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.okhttp

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BasicAuthInterceptor(user: String, password: String) : Interceptor {
    private val credentials: String = Credentials.basic(user, password)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        // header() replaces any Authorization value already on the request instead of adding a
        // second one.
        val authenticatedRequest: Request = request.newBuilder()
            .header("Authorization", credentials).build()


        return chain.proceed(authenticatedRequest)
    }
}
