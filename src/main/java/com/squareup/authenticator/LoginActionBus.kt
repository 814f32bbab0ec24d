/*
 * Describes a stream of login requests, either email and password or a device code, each of which
 * can be turned into an Authenticator launch mode carrying the same credentials.
 */
package com.squareup.authenticator

import com.squareup.authenticator.Authenticator.Props.LaunchMode
import com.squareup.authenticator.Authenticator.Props.LaunchMode.EmailPasswordEntry
import com.squareup.util.Secret
import com.squareup.util.redacted
import kotlinx.coroutines.flow.Flow

interface LoginActionBus {
  sealed class LoginAction {
    data class EmailPassword(
      val email: String,
      val password: Secret<String>
    ) : LoginAction()

    data class DeviceCode(val deviceCode: Secret<String>) : LoginAction()

    /**
     * The email goes through redacted(), while the password and device code stay wrapped in
     * Secret.
     */
    fun asAuthenticatorLaunchMode(): LaunchMode = when (this) {
      is LoginAction.EmailPassword -> LaunchMode.EmailPasswordEntry(
          EmailPasswordEntry.Prefill(email.redacted(), password)
      )
      is LoginAction.DeviceCode -> LaunchMode.DeviceCodeEntry(deviceCode)
    }
  }

  val onLoginAction: Flow<LoginAction>
}
