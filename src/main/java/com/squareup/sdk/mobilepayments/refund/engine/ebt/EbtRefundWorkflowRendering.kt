/*
 * Each rendering stands for one step of collecting the destination. The key-fetch and swipe
 * renderings show attempts counted from 1, so the first try shows 1. Every rendering except
 * EbtRefundDataCollected carries a cancel handler.
 */
package com.squareup.sdk.mobilepayments.refund.engine.ebt

import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.util.Secret

/**
 * What collecting an EBT refund's destination shows.
 */
sealed class EbtRefundWorkflowRendering {
  data class EbtRefundFatalErrorRendering(
    val reason: RefundFatalErrorReason,
    val cancelHandler: () -> Unit,
  ) : EbtRefundWorkflowRendering()

  data class FetchingEbtEncryptionKeyRendering(
    val attempts: Int,
    val cancelHandler: () -> Unit,
  ) : EbtRefundWorkflowRendering()

  data class CollectingSwipeRendering(
    val attempts: Int,
    val cancelHandler: () -> Unit,
  ) : EbtRefundWorkflowRendering()

  /**
   * Digits go to digitHandler one at a time. clearHandler empties the PIN, and submitHandler
   * encrypts whatever has been typed.
   */
  data class EbtRefundPinEntryInProgress(
    val cancelHandler: () -> Unit,
    val clearHandler: () -> Unit,
    val digitHandler: (Secret<Int>) -> Unit,
    val submitHandler: () -> Unit,
    val canSkipPinEntry: Boolean,
    val finalPinAttempt: Boolean,
  ) : EbtRefundWorkflowRendering()

  data object EbtRefundDataCollected : EbtRefundWorkflowRendering()
}
