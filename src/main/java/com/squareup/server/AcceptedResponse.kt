package com.squareup.server

/** A [StandardResponse] whose every 2xx body is accepted. */
class AcceptedResponse<T>(factory: Factory<T>) : StandardResponse<T>(factory) {
  override fun isSuccessful(response: T) = true
}
