/*
 * Holds sign-in values inside Secret wrappers, with nested sealed Type classes marking a password
 * as fixed or one-time and an alias as email or phone.
 */
package com.squareup.authenticator.services

import com.squareup.util.Secret
import com.squareup.util.SecretReader
import com.squareup.util.redacted

sealed class Credential {
  data class Password(
    val value: Secret<String>,
    val type: Type
  ) : Credential() {
    /**
     * Wraps a plain String with redacted(), so callers need not build the Secret themselves.
     */
    constructor(value: String, type: Type) : this(value.redacted(), type)

    sealed class Type {
      data object Fixed : Type()
      data object OneTime : Type()
    }
  }

  data class Alias(
    val value: Secret<String>,
    val type: Type
  ) {
    constructor(value: String, type: Type) : this(value.redacted(), type)

    sealed class Type {
      data object Email : Type()
      data object Phone : Type()
    }
  }

  data class DeviceCode(val code: Secret<String>) : Credential(), SecretReader
}
