/*
 * Builds the TMN payment workflow of a single card reader. The injected reader access, audio
 * player and transaction ID generator go to every workflow, and each one gets its own state
 * logger.
 */
package com.squareup.cdx.tmn

import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import javax.inject.Inject

/** Creates the [CardreaderTmnPaymentWorkflow] of one reader. */
class CardreaderTmnPaymentWorkflowFactory @Inject constructor(
  private val cardreaders: Cardreaders,
  private val audioPlayer: TmnAudioPlayer,
  private val transactionIdGenerator: TmnTransactionIdGenerator,
  private val loggerFactory: StateLoggerFactory,
) {
  /**
   * Each call constructs a new workflow. Only the logger is created per call, tagged with the
   * reader's identifier.
   */
  fun create(identifier: CardreaderIdentifier) = CardreaderTmnPaymentWorkflow(
    identifier,
    cardreaders,
    audioPlayer,
    transactionIdGenerator,
    loggerFactory.create("CardreaderTmnPaymentWorkflow", identifier),
  )
}
