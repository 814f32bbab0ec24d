/*
 * Turns failure values into a title and message for display. RealWarningTextMessaging covers
 * WarningText and RealHttpErrorMessaging covers HttpError.Kind. Both build FixedDisplayableError
 * values from literal English strings through shown, except a server's custom warning, which keeps
 * its own title and message.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.result.DisplayableError
import com.squareup.authenticator.services.result.HttpError
import com.squareup.authenticator.services.result.HttpErrorMessagingDefaults
import com.squareup.textdata.TextData

/** The app's texts for the fixed warnings; a server's own warning shows as the server wrote it. */
object RealWarningTextMessaging : WarningTextMessaging {
  /**
   * This when has no else branch, so a new WarningText case will not compile until it is given a
   * text here.
   */
  override fun WarningText.toDisplayableError(): DisplayableError = when (this) {
    // This is the fallback when a failure carries no text of its own.
    WarningText.GenericErrorText -> shown("Something went wrong", "Please try again.")
    // RealPasswordService uses this when the server could not send a reset.
    WarningText.ForgotPasswordInvalidEmailText ->
      shown("Email not recognized", "No account uses this email address or phone number.")
    WarningText.ProvidedDeviceCodeAuthFailedText ->
      shown("Device code not accepted", "Check the device code and try again.")
    // The same text as HttpError.Kind.Network below, so both paths read alike.
    WarningText.NetworkErrorText -> shown("No connection", "Check your connection and try again.")
    WarningText.ServerErrorText -> shown("Server error", "The server could not complete the request. Try again later.")
    WarningText.CaptchaServerErrorText -> shown("Verification failed", "The security check could not be completed.")
    // The same text as Unauthorized below.
    WarningText.SessionExpired -> shown("Session expired", "Please sign in again.")
    is WarningText.CustomWarningText -> FixedDisplayableError(title, message)
  }
}

/** The app's texts for failures at the HTTP level. */
object RealHttpErrorMessaging : HttpErrorMessagingDefaults {
  /**
   * Client and server failures put the status code into the message. For example, Server with
   * statusCode 503 reads "The server could not complete the request (503)."
   */
  override fun HttpError.Kind.toDisplayableError(): DisplayableError = when (this) {
    HttpError.Kind.Network -> shown("No connection", "Check your connection and try again.")
    // An unauthorized reply is shown as an expired session.
    HttpError.Kind.Client.Unauthorized -> shown("Session expired", "Please sign in again.")
    // Rate limiting has its own text. Any other client status falls to the Other branch with its
    // code.
    HttpError.Kind.Client.RateLimitExceeded -> shown("Too many attempts", "Wait a moment, then try again.")
    is HttpError.Kind.Client.Other -> shown("Request failed", "The server refused the request ($statusCode).")
    is HttpError.Kind.Server -> shown("Server error", "The server could not complete the request ($statusCode).")
  }
}

/**
 * Wraps both strings as TextData.FixedString, so they are shown as written and not looked up.
 */
private fun shown(title: String, message: String): DisplayableError =
  FixedDisplayableError(TextData.FixedString(title), TextData.FixedString(message))

/**
 * Being a data class, two errors with the same title and message compare equal.
 */
private data class FixedDisplayableError(
  override val title: TextData<String>,
  override val message: TextData<String>,
) : DisplayableError
