package com.squareup.receiving

/**
 * What came back from a call to the server: an [Okay] body, which the service's success rule
 * accepted or rejected, or an [Error] at the HTTP or network level.
 */
sealed class ReceivedResponse<out T> {
  /** A 2xx answer with its body. */
  sealed class Okay<out T> : ReceivedResponse<T>() {
    abstract val response: T

    /** The body meets the service's success rule. */
    data class Accepted<out T>(override val response: T) : Okay<T>()

    /** The body tells of a failure, e.g. an error title. */
    data class Rejected<out T>(override val response: T) : Okay<T>()
  }

  /** No usable answer; [retryable] when trying again later may succeed. */
  sealed class Error<out T>(val retryable: Boolean) : ReceivedResponse<T>() {
    /** A 4xx other than 401, with the error body when it could be read. */
    data class ClientError<out T>(val response: T?, val statusCode: Int) : Error<T>(retryable = false)

    /** A 401: the session is no longer valid. */
    data class SessionExpired<out T>(val response: T?) : Error<T>(retryable = false)

    /** The server could not be reached or the answer could not be read. */
    object NetworkError : Error<Nothing>(retryable = true)

    /** A 5xx (or any other status that is neither 2xx nor 4xx). */
    data class ServerError(val statusCode: Int) : Error<Nothing>(retryable = true)
  }
}
