/*
 * Lets implementers turn a failure's warning text into a displayable error.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.result.DisplayableError

interface WarningTextMessaging {
  fun AuthenticationCallResult.Failure.WarningText.toDisplayableError(): DisplayableError
}
