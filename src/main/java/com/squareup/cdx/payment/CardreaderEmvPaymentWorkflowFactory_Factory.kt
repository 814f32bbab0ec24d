/*
 * Dagger factory that builds CardreaderEmvPaymentWorkflowFactory from Providers of its
 * dependencies. get resolves five of the providers at call time. It passes the analytics logger
 * Provider through unresolved, because the constructor takes a
 * Provider<CardreaderAnalyticsLogger>. create only wraps the providers, while newInstance calls
 * the constructor directly with ready values.
 */
package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.latency.card.dip.EmvCardAuthEventSink
import com.squareup.securetouch.SecureTouchRequestManager
import com.squareup.securetouch.SecureTouchResultRelay

import dagger.internal.Factory

import javax.inject.Provider

import kotlin.jvm.JvmStatic

/**
 * Stores Providers only and resolves nothing until get is called. Because newInstance constructs a
 * new object, every get returns a fresh CardreaderEmvPaymentWorkflowFactory.
 */
class CardreaderEmvPaymentWorkflowFactory_Factory(
  private val cardreaders: Provider<Cardreaders>,
  private val loggerFactory: Provider<StateLoggerFactory>,
  private val analyticsLogger: Provider<CardreaderAnalyticsLogger>,
  private val secureTouchRequestManager: Provider<SecureTouchRequestManager>,
  private val secureTouchResultRelay: Provider<SecureTouchResultRelay>,
  private val cardAuthEventSink: Provider<EmvCardAuthEventSink>,
) : Factory<CardreaderEmvPaymentWorkflowFactory> {
  /**
   * analyticsLogger is forwarded as the Provider itself, so it is resolved later, once per created
   * workflow, not here.
   */
  override fun get(): CardreaderEmvPaymentWorkflowFactory =
      newInstance(
      cardreaders.get(),
      loggerFactory.get(), analyticsLogger, secureTouchRequestManager.get(),
      secureTouchResultRelay.get(), cardAuthEventSink.get()
  )

  /**
   * Static entry points for building either the factory or the target directly.
   */
  companion object {
    // @JvmStatic lets Java callers invoke this without going through Companion.
    @JvmStatic
    fun create(
      cardreaders: Provider<Cardreaders>,
      loggerFactory: Provider<StateLoggerFactory>,
      analyticsLogger: Provider<CardreaderAnalyticsLogger>,
      secureTouchRequestManager: Provider<SecureTouchRequestManager>,
      secureTouchResultRelay: Provider<SecureTouchResultRelay>,
      cardAuthEventSink: Provider<EmvCardAuthEventSink>,
    ): CardreaderEmvPaymentWorkflowFactory_Factory = CardreaderEmvPaymentWorkflowFactory_Factory(
        cardreaders, loggerFactory, analyticsLogger, secureTouchRequestManager, secureTouchResultRelay, cardAuthEventSink
    )

    // Takes already-resolved dependencies, except the analytics logger, which stays a Provider to
    // match the constructor.
    @JvmStatic
    fun newInstance(
      cardreaders: Cardreaders,
      loggerFactory: StateLoggerFactory,
      analyticsLogger: Provider<CardreaderAnalyticsLogger>,
      secureTouchRequestManager: SecureTouchRequestManager,
      secureTouchResultRelay: SecureTouchResultRelay,
      cardAuthEventSink: EmvCardAuthEventSink,
    ): CardreaderEmvPaymentWorkflowFactory = CardreaderEmvPaymentWorkflowFactory(
        cardreaders, loggerFactory, analyticsLogger, secureTouchRequestManager, secureTouchResultRelay, cardAuthEventSink
    )
  }
}
