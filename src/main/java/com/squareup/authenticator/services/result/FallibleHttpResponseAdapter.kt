/*
 * Runs a Retrofit call on the IO context, converts its response into a Fallible with toFallible,
 * and turns an IOException into a network HttpError. handle first awaits that result, then checks
 * it: an Unauthorized client error posts a session-expired event on the main context and suspends
 * forever, so the caller only ever gets other outcomes.
 */
package com.squareup.authenticator.services.result

import com.squareup.authenticator.services.result.FallibleRetrofitExt.toFallible
import com.squareup.server.SessionExpiredHandler
import com.squareup.thread.IO
import com.squareup.thread.Main
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

data class FallibleHttpResponseAdapter @Inject constructor(
  @IO private val io: CoroutineContext,
  @Main private val main: CoroutineContext,

  private val sessionExpiredHandler: SessionExpiredHandler,
) {
  suspend fun <S> handle(
    block: suspend () -> Response<S>,
  ): Fallible<S, HttpError> {
    val fallible = awaitFallibleResult(block)
    return interceptUnauthorizedErrors(fallible)
  }

  private suspend fun <S> awaitFallibleResult(
    block: suspend () -> Response<S>,
  ): Fallible<S, HttpError> = try {
    val response = withContext(io) { block() }
    response.toFallible()
  } catch (e: IOException) {
    // Only IOException is caught; any other exception from the block reaches the caller.
    Fallible.Err(HttpError.network())
  }

  private suspend fun <S> interceptUnauthorizedErrors(
    fallible: Fallible<S, HttpError>,
  ) = if (fallible.error?.kind == HttpError.Kind.Client.Unauthorized) {
    coroutineScope {
      withContext(main) {
        // This runs before the endless suspension, so the event is posted even though handle never
        // returns.
        sessionExpiredHandler.postSessionExpired()
      }
      // Never resumes, so the caller never handles the unauthorized error.
      suspendCancellableCoroutine<Fallible<S, HttpError>> { }
    }
  } else {
    fallible
  }
}
