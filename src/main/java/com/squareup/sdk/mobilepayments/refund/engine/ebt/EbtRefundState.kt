package com.squareup.sdk.mobilepayments.refund.engine.ebt

import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.posencryption.HieroglyphKeyEncryptor

/**
 * States of [RealEbtRefundWorkflow]: getting the PIN key, waiting for the card's swipe, the PIN,
 * and done.
 */
internal sealed class EbtRefundState {
  /** [attempts] earlier fetches failed at the server or on the way. */
  data class FetchingKey(val attempts: Int) : EbtRefundState()

  /** Waiting on [interaction] for a swipe; [attempts] earlier swipes failed. */
  data class CollectingSwipe(
    val encryptor: HieroglyphKeyEncryptor,
    val interaction: EmvPaymentInteraction,
    val attempts: Int,
  ) : EbtRefundState()

  /** The buyer types the PIN of the card [swipe] read; [pinDigits] holds one digit a byte. */
  class PinEntry(
    val encryptor: HieroglyphKeyEncryptor,
    val swipe: SwipeEvent.SuccessfulSwipe,
    val pinDigits: ByteArray,
  ) : EbtRefundState()

  data object DataCollected : EbtRefundState()
}
