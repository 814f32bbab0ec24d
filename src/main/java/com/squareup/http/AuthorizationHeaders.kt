package com.squareup.http

/** Authorization header values for session tokens. */
object AuthorizationHeaders {
  /** The value for a session token, as the app's own endpoints read it. */
  @JvmStatic
  fun authorizationHeaderValueFrom(sessionToken: String) = "Session $sessionToken"

  /** The value for an OAuth access token. */
  @JvmStatic
  fun bearerAuthorizationHeaderValue(accessToken: String) = "Bearer $accessToken"
}
