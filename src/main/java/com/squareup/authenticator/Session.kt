package com.squareup.authenticator

import com.squareup.util.Secret

/**
 * Holds an access [token] together with a [context].
 *
 * The [context] holds information about which person, merchant or unit is selected. The
 * [Scope] type parameter tells the compiler what information is guaranteed to be present.
 */
data class Session<out Scope : SessionScope>(
  val token: Secret<String>,
  val context: Scope
) {
  /**
   * Swaps only the token; the selected scope stays the same.
   */
  fun upgradedWithToken(token: Secret<String>) = Session(token, context)

  /**
   * Returns the same token and context typed as Session<C> when the context implements C,
   * otherwise null.
   */
  inline fun <reified C : SessionScope> downcast(): Session<C>? {
    return if (context is C) Session(token, context) else null
  }

  companion object {
    private object EmptyScopeContext : SessionScope

    /**
     * Creates a session whose scope is empty.
     */
    fun unscoped(token: Secret<String>): Session<SessionScope> = Session(token, EmptyScopeContext)
  }
}
