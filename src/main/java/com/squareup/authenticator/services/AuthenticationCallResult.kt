/*
 * Models the outcome of an authentication call as a success holding the response or a failure
 * carrying an alert or warning text; WarningText values also back AuthenticationCallError.Warning.
 */
package com.squareup.authenticator.services

import com.squareup.protos.multipass.mobile.Alert
import com.squareup.textdata.TextData

@Deprecated("Prefer `Fallible<S, AuthenticationCallError>` or a custom error type.")
sealed class AuthenticationCallResult<out T> {
  data class Success<T>(val response: T) : AuthenticationCallResult<T>()

  /**
   * Extending the Nothing-typed result with covariant T makes any Failure a subtype of every
   * AuthenticationCallResult<T>.
   */
  sealed class Failure : AuthenticationCallResult<Nothing>() {
    data class FailureWithAlert(val alert: Alert) : Failure()
    data class FailureWithWarning(val warning: WarningText) : Failure()

    /**
     * toFallible picks GenericErrorText for rejected responses that the parser leaves unmapped.
     */
    sealed class WarningText {
      data object GenericErrorText : WarningText()
      data object ForgotPasswordInvalidEmailText : WarningText()
      data object ProvidedDeviceCodeAuthFailedText : WarningText()
      data object NetworkErrorText : WarningText()
      data object ServerErrorText : WarningText()
      data object CaptchaServerErrorText : WarningText()
      data object SessionExpired : WarningText()

      /**
       * Warning whose title and message are supplied by the server.
       */
      data class CustomWarningText(
        val title: TextData<String>,
        val message: TextData<String>
      ) : WarningText() {
        /**
         * Wraps plain strings in TextData.FixedString.
         */
        constructor(title: String, message: String) : this(
            TextData.FixedString(title),
            TextData.FixedString(message)
        )
      }
    }
  }
}
