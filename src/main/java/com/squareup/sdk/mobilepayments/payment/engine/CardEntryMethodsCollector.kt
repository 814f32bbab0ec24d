/*
 * Turns each reader readiness update into the set of card entry methods that are ready now and
 * passes that set downstream. A flow of readiness values becomes a flow of entry-method sets.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreaders.CardreadersFilters
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import kotlinx.coroutines.flow.FlowCollector

class CardEntryMethodsCollector<T>(
    private val downstream: FlowCollector<Set<CardEntryMethod>>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Every value must be an InteractionReadiness, because the generic T does not enforce it and
    // the cast throws on anything else.
    val emvDipReady = (value as InteractionReadiness).emvDipReady
    val emvTapReady = value.emvTapReady
    val swipeReady = value.swipeReady

    // A fresh set is emitted on every update, even when empty; for example, only swipe ready gives
    // {SWIPED}.
    downstream.emit(
        buildSet<CardEntryMethod> {
          if (CardreadersFilters.isReady(emvDipReady)) add(CardEntryMethod.EMV)
          if (CardreadersFilters.isReady(emvTapReady)) add(CardEntryMethod.CONTACTLESS)
          if (CardreadersFilters.isReady(swipeReady)) add(CardEntryMethod.SWIPED)
        })
  }
}
