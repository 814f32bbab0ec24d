/*
 * Dagger factory that builds a FallibleHttpResponseAdapter from an io context, a main context and
 * a SessionExpiredHandler. It holds Providers and resolves them only when get() runs, which passes
 * them to newInstance.
 */
package com.squareup.authenticator.services.result

import com.squareup.server.SessionExpiredHandler
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

class FallibleHttpResponseAdapter_Factory(
  private val io: Provider<CoroutineContext>,
  private val main: Provider<CoroutineContext>,
  private val sessionExpiredHandler: Provider<SessionExpiredHandler>
) : Factory<FallibleHttpResponseAdapter> {

  /**
   * Each call resolves all three providers again, so whether instances are shared depends on the
   * providers. Arguments go in constructor order: io, main, handler.
   */
  override fun get(): FallibleHttpResponseAdapter = newInstance(
      io.get(), main.get(), sessionExpiredHandler.get())

  companion object {
    @JvmStatic
    fun create(
      io: Provider<CoroutineContext>,
      main: Provider<CoroutineContext>,
      sessionExpiredHandler: Provider<SessionExpiredHandler>
    ): FallibleHttpResponseAdapter_Factory {
      // Only stores the providers; nothing is resolved until get.
      return FallibleHttpResponseAdapter_Factory(io, main, sessionExpiredHandler)
    }

    @JvmStatic
    fun newInstance(
      io: CoroutineContext,
      main: CoroutineContext,
      sessionExpiredHandler: SessionExpiredHandler
    ): FallibleHttpResponseAdapter {
      return FallibleHttpResponseAdapter(io, main, sessionExpiredHandler)
    }
  }
}
