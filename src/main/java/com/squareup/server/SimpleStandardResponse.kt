package com.squareup.server

/** A [StandardResponse] that accepts a [SimpleResponse] body when it says [SimpleResponse.success]. */
class SimpleStandardResponse<T : SimpleResponse>(factory: Factory<T>) : StandardResponse<T>(factory) {
  override fun isSuccessful(response: T) = response.success
}
