/*
 * Implementers supply the conversion of an HttpError.Kind into a DisplayableError.
 */
package com.squareup.authenticator.services.result

interface HttpErrorMessagingDefaults {
  fun HttpError.Kind.toDisplayableError(): DisplayableError
}
