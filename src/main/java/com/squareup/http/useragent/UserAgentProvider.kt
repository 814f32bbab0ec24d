package com.squareup.http.useragent

/** Builds the User-Agent the app sends. */
interface UserAgentProvider {
  /** The User-Agent for the app identified by [appIdentifier]. */
  fun userAgent(appIdentifier: String): String
}
