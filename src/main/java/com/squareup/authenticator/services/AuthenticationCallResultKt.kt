@file:JvmName("AuthenticationCallResultKt")

package com.squareup.authenticator.services

import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.receiving.ReceivedResponse

/**
 * Maps a [ReceivedResponse] to a [Fallible]. The [parser] may turn a response payload into a
 * domain-level [AuthenticationCallError]; when it returns null, a generic error is used instead.
 */
fun <T> ReceivedResponse<T>.toFallible(
    parser: (T) -> AuthenticationCallError? = { null }
): Fallible<T, AuthenticationCallError> = when (this) {
    is ReceivedResponse.Okay.Accepted -> Fallible.Ok(response)
    is ReceivedResponse.Okay.Rejected -> {
        // An accepted-but-rejected call always fails. Without a parser result it becomes generic
        // warning text rather than an Http kind.
        Fallible.Err(
            parser(response)
                ?: AuthenticationCallError.Warning(AuthenticationCallResult.Failure.WarningText.GenericErrorText)
        )
    }

    // If the payload is available, the parser may map it to a domain-level error.
    is ReceivedResponse.Error.ClientError -> {
        // Either a null payload or a null parser result falls back to the status code.
        Fallible.Err(
            response?.let(parser) ?: AuthenticationCallError.Http(HttpError.Kind.fromHttpStatusCode(statusCode))
        )
    }

    is ReceivedResponse.Error.SessionExpired -> {
        // Same fallback as ClientError, but it yields Unauthorized, so the status code is not
        // carried.
        Fallible.Err(
            response?.let(parser) ?: AuthenticationCallError.Http(HttpError.Kind.Client.Unauthorized)
        )
    }
    is ReceivedResponse.Error.NetworkError -> Fallible.Err(AuthenticationCallError.Http(HttpError.Kind.Network))
    is ReceivedResponse.Error.ServerError -> Fallible.Err(AuthenticationCallError.Http(HttpError.Kind.Server(statusCode)))
}
