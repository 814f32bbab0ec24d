/*
 * Builds one CardreaderEmvPaymentWorkflow for each interaction. Each workflow combines the
 * interaction's identifier, request and actions with dependencies injected once into this factory.
 * The analytics logger is held as a Provider and resolved on every create call, and each workflow
 * gets its own state logger from the logger factory.
 */
package com.squareup.cdx.payment

import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.interactions.RealEmvPaymentInteraction
import com.squareup.latency.card.dip.EmvCardAuthEventSink
import com.squareup.securetouch.SecureTouchRequestManager
import com.squareup.securetouch.SecureTouchResultRelay

import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates a [CardreaderEmvPaymentWorkflow] for a single [RealEmvPaymentInteraction].
 */
class CardreaderEmvPaymentWorkflowFactory @Inject constructor(
  private val cardreaders: Cardreaders,
  private val loggerFactory: StateLoggerFactory,
  private val analyticsLogger: Provider<CardreaderAnalyticsLogger>,
  private val secureTouchRequestManager: SecureTouchRequestManager,
  private val secureTouchResultRelay: SecureTouchResultRelay,
  private val cardAuthEventSink: EmvCardAuthEventSink
) {
  /**
   * Each call returns a new workflow. The interaction's request and actions are passed separately,
   * not the interaction itself.
   */
  fun create(
    identifier: CardreaderIdentifier,
    interaction: RealEmvPaymentInteraction
  ): CardreaderEmvPaymentWorkflow {
    // Arguments are positional, so this list must follow the workflow constructor's parameter
    // order. The state logger always gets the fixed name "CardreaderEmvPaymentWorkflow".
    return CardreaderEmvPaymentWorkflow(
        identifier,
        interaction.request,
        interaction.actions,
        cardreaders,
        loggerFactory.create("CardreaderEmvPaymentWorkflow"),
        analyticsLogger.get(),
        secureTouchRequestManager,
        secureTouchResultRelay,
        cardAuthEventSink
    )
  }
}
