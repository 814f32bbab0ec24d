package com.squareup.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives each request of the authenticated client the current session's Authorization header,
 * unless the request carries one or there is no session ([sessionToken] gives null).
 */
class SessionAuthorizationInterceptor(private val sessionToken: () -> String?) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val token = sessionToken()
    if (request.header("Authorization") != null || token == null) return chain.proceed(request)
    return chain.proceed(
      request.newBuilder().header("Authorization", AuthorizationHeaders.authorizationHeaderValueFrom(token)).build(),
    )
  }
}
