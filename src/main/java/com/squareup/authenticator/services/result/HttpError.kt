/*
 * Records why an HTTP call failed: a Kind that classifies the failure, plus the unsuccessful
 * Retrofit response when there is one. Instances come from from(), for a failed Response, or from
 * network(). Kind.fromHttpStatusCode maps a status code to Network, a Client subtype or Server.
 */
package com.squareup.authenticator.services.result

import retrofit2.Response

data class HttpError(
  // For backend errors.
  val unsuccessfulResponse: Response<*>? = null,
  val kind: Kind
) {

  companion object {

    /**
     * A 2xx response throws IllegalArgumentException here. A code that is not 2xx and falls
     * outside 400..999, such as 302, passes this check but throws IllegalStateException inside
     * fromHttpStatusCode.
     */
    fun from(unsuccessfulResponse: Response<*>): HttpError =
      if (unsuccessfulResponse.isSuccessful) {
        throw IllegalArgumentException(
            "Cannot create an `HttpError` from a successful `Response`!")
      } else HttpError(
          unsuccessfulResponse = unsuccessfulResponse,
          kind = Kind.fromHttpStatusCode(unsuccessfulResponse.code())
      )

    fun network(): HttpError = HttpError(kind = Kind.Network)
  }

  sealed class Kind {
    object Network : Kind()
    /**
     * 401 and 429 map to singletons. Any other 4xx becomes Other, whose init rejects codes outside
     * 400..499.
     */
    sealed class Client(open val statusCode: Int) : Kind() {
      object Unauthorized : Client(statusCode = 401) {
        override val statusCode: Int = 401
      }
      object RateLimitExceeded : Client(statusCode = 429) {
        override val statusCode: Int = 429
      }
      data class Other(override val statusCode: Int) : Client(statusCode) {
        init {
          require(statusCode in 400..499) { "Not a client error code: $statusCode" }
        }
      }
    }

    data class Server(val statusCode: Int) : Kind() {
      init {
        require(statusCode >= 500) { "Not a server error code: $statusCode" }
      }
    }

    companion object {
      /**
       * For example, 408 gives Network rather than a Client kind, 503 gives Server(503), and 302
       * or 1000 throws.
       */
      fun fromHttpStatusCode(statusCode: Int): Kind = when (statusCode) {
        in 400..499 -> when (statusCode) {
          // A "request timeout" is treated as a network error.
          408 -> Kind.Network
          401 -> Client.Unauthorized
          429 -> Client.RateLimitExceeded
          else -> Client.Other(statusCode = statusCode)
        }
        in 500..999 -> Kind.Server(statusCode = statusCode)
        else -> error("Not an unsuccessful HTTP status code: $statusCode")
      }
    }
  }
}
