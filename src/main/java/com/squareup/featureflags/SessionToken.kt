package com.squareup.featureflags

import com.squareup.util.Secret

/**
 * The token of a session whose flags are loaded before the session is the app's active one.
 */
sealed interface SessionToken {
  val token: Secret<String>

  data class Multipass(override val token: Secret<String>) : SessionToken

  data class OAuth(override val token: Secret<String>) : SessionToken
}
