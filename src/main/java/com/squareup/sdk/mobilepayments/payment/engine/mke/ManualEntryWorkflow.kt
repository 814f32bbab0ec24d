package com.squareup.sdk.mobilepayments.payment.engine.mke

import com.squareup.payment.CardConverter

/**
 * Takes a card typed in by hand. This app offers no manual card entry: the engine never enters the
 * state that would show it, so nothing here runs.
 */
internal class ManualEntryWorkflow(
  @Suppress("unused") private val cardConverter: CardConverter,
)
