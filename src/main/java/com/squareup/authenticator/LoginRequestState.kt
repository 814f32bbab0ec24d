/*
 * Models the outcome of a login call: the LoginResponse on success, or the
 * AuthenticationCallResult failure.
 */
package com.squareup.authenticator

import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.protos.register.api.LoginResponse

sealed class LoginRequestState {

  data class RequestSucceeded(val response: LoginResponse) : LoginRequestState()

  data class RequestFailed(val failure: AuthenticationCallResult.Failure) : LoginRequestState()
}
