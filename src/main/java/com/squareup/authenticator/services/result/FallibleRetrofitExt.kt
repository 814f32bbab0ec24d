package com.squareup.authenticator.services.result

import com.squareup.receiving.ReceivedResponse
import retrofit2.Response

object FallibleRetrofitExt {

  // Convert a `retrofit2.Response` into a `Fallible`: an unsuccessful response becomes an
  // `Err(HttpError)`, and a successful response must have a non-null body.
  fun <S> Response<S>.toFallible(): Fallible<S, HttpError> = if (isSuccessful) {
    // A successful response with a null body throws IllegalArgumentException rather than becoming
    // an Err.
    requireNotNull(body()) {
      "A successful request should have a non-null body. Use an optional for nullable responses."
    }.let { body ->
      Fallible.Ok(body)
    }
  } else {
    // Only reached when unsuccessful, since HttpError.from throws for successful responses.
    Fallible.Err(HttpError.from(unsuccessfulResponse = this))
  }

  /**
   * Convert a [ReceivedResponse] into a [Fallible].
   */
  fun <S> ReceivedResponse<S>.toFallible(): Fallible<S, HttpError> = when (this) {
    is ReceivedResponse.Okay -> Fallible.Ok(this.response)

    is ReceivedResponse.Error.NetworkError -> Fallible.Err(HttpError.network())

    is ReceivedResponse.Error.ServerError -> Fallible.Err(
        HttpError(kind = HttpError.Kind.Server(statusCode = this.statusCode))
    )

    is ReceivedResponse.Error.SessionExpired -> { // HTTP 401; Unauthorized
      // A 401 that still carries a body becomes Ok; only a bodiless one maps to Unauthorized.
      // Other 4XX errors follow the same rule.
      this.response?.let { body ->
        Fallible.Ok(body)
      } ?: Fallible.Err(HttpError(kind = HttpError.Kind.Client.Unauthorized))
    }

    is ReceivedResponse.Error.ClientError -> this // HTTP 4XX Error
        .response?.let { body ->
          Fallible.Ok(body)
        }
        ?: Fallible.Err(
            HttpError(kind = HttpError.Kind.fromHttpStatusCode(statusCode = this.statusCode))
        )
  }
}
