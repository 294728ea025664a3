/*
 * OkHttp interceptor that fills in the Authorization header from AuthProvider's stored token on
 * every outgoing request.
 */
package app.core

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's access token as a Bearer header on requests that carry none. */
class AuthInterceptor(private val authProvider: AuthProvider) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // The provider is asked only when the header is missing; a null token also sends the request
    // unchanged.
    val token = if (request.header("Authorization") == null) authProvider.accessToken() else null
    return chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
  }
}
