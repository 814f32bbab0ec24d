package com.squareup.authenticator.services

import com.squareup.authenticator.services.result.DisplayableError
import com.squareup.authenticator.services.result.HttpError
import com.squareup.authenticator.services.result.HttpErrorMessagingDefaults

/**
 * Represents the error variants that can be returned by an authentication call.
 *
 * The [Warning] and [Http] variants are automatically discriminated by
 * [ReceivedResponse.toFallible] if appropriately populated.
 */
sealed class AuthenticationCallError {

    /**
     * Used for errors that ought to be discriminated explicitly in the UI,
     * as distinct from the generalized messages in [HttpError].
     */
    data class Warning(val source: AuthenticationCallResult.Failure.WarningText) : AuthenticationCallError()

    /**
     * Used for transport-level error variants to ensure a baseline admissible UX.
     */
    data class Http(val kind: HttpError.Kind) : AuthenticationCallError()

    /**
     * Each variant is rendered by its own messaging source, so callers must supply both even if
     * only one applies.
     */
    fun toDisplayableError(
        httpErrorMessaging: HttpErrorMessagingDefaults,
        warningTextMessaging: WarningTextMessaging
    ): DisplayableError {
        /**
         * The sealed hierarchy makes this exhaustive, so a new variant will not compile until it
         * gets a branch here.
         */
        return when (this) {
            is Warning -> with(warningTextMessaging) { source.toDisplayableError() }
            is Http -> with(httpErrorMessaging) { kind.toDisplayableError() }
        }
    }
}
