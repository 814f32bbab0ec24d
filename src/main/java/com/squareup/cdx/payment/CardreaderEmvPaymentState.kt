package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader

/** The steps of one reader's EMV payment. */
sealed class CardreaderEmvPaymentState {
  /** The reader waits for a card, or the card goes through its steps. */
  data object Started : CardreaderEmvPaymentState()

  /** The reader shows its own PIN pad ([reader] has secure touch). */
  data class ShowingSecureTouchPinPad(val reader: Cardreader.Connected.ConnectedSmart) : CardreaderEmvPaymentState()

  /** The payment ended. */
  data object Completed : CardreaderEmvPaymentState()
}
