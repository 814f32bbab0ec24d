/*
 * Holds a Parcelable snapshot of a reader's readiness for each card interaction, with one
 * Readiness per interaction plus whether a card is inserted.
 */
package com.squareup.cardreaders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InteractionReadiness(
  val emvDipReady: Readiness,
  val emvTapReady: Readiness,
  val swipeReady: Readiness,
  val tmnTapReady: Readiness,
  val recordReady: Readiness,
  val appleVasReady: Readiness,
  val cardInserted: Boolean = false
) : Parcelable {

  companion object {

    /**
     * Default for a reader with no connection: every interaction reports NotConnected and no card
     * is inserted.
     */
    val NOT_CONNECTED = InteractionReadiness(
        emvDipReady = Readiness.NotReady.NotConnected,
        emvTapReady = Readiness.NotReady.NotConnected,
        swipeReady = Readiness.NotReady.NotConnected,
        tmnTapReady = Readiness.NotReady.NotConnected,
        recordReady = Readiness.NotReady.NotConnected,
        appleVasReady = Readiness.NotReady.NotConnected,
        cardInserted = false
    )
  }
}
