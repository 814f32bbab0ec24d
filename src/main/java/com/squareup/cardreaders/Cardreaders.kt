package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger
import io.reactivex.Observable

/** The card readers connected to the app, and the line to each. */
interface Cardreaders {
  /** The readers now and on every change, starting with the current state. */
  val cardreadersState: Observable<CardreadersState>

  val currentCardreadersState: CardreadersState

  /** The readers now. */
  fun state(): CardreadersState = currentCardreadersState

  /** The messenger of the connected reader [identifier], or null when it is not connected. */
  fun messenger(identifier: CardreaderIdentifier): SingleCardreaderMessenger?

  /** All readers the app knows of. */
  data class CardreadersState(val allCardreaders: List<Cardreader> = emptyList()) {
    /** The connected readers that hold an inserted card. */
    fun dippedReaders(): List<Cardreader.Connected.ConnectedSmart> =
      smartReaders().filter { it.interactionReadiness.cardInserted }

    /** The connected readers with a chip slot. */
    fun smartReaders(): List<Cardreader.Connected.ConnectedSmart> =
      allCardreaders.filterIsInstance<Cardreader.Connected.ConnectedSmart>()
  }
}
