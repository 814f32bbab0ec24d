package com.squareup.receiving

/** A [ReceivedResponse] reduced to the two cases a caller acts on. */
sealed class SuccessOrFailure<out T> {
  /** The body was accepted. */
  data class HandleSuccess<out T>(val response: T) : SuccessOrFailure<T>()

  /** Anything else, with what was [received]. */
  data class ShowFailure<out T>(val received: ReceivedResponse<T>) : SuccessOrFailure<T>()

  companion object {
    fun <T> of(received: ReceivedResponse<T>): SuccessOrFailure<T> = when (received) {
      is ReceivedResponse.Okay.Accepted -> HandleSuccess(received.response)
      else -> ShowFailure(received)
    }
  }
}
