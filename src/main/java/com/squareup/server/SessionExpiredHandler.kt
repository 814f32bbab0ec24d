package com.squareup.server

/** Told, on the main thread, when the server answers 401: the session is no longer valid. */
interface SessionExpiredHandler {
  fun postSessionExpired()
}
