package com.squareup.cdx.interactions

/**
 * Sealed, so an exhaustive when must handle all three states; only CancellingWithPendingRequest
 * carries the interaction still to cancel.
 */
sealed class CancellingInteractionState {
  /** We are not currently handling a cancel request. */
  data object NotCancelling : CancellingInteractionState()

  /**
   * We are handling a cancel request, but there is not a interaction in-flight. See also
   * [CancellingWithPendingRequest].
   */
  data object CancellingWithoutPendingRequests : CancellingInteractionState()

  /**
   * We are handling a cancel request, and there *is* an in-flight interaction. We need to
   * cancel it. The given `pendingInteraction` is the interaction we need to cancel.
   */
  data class CancellingWithPendingRequest(val pendingInteraction: RealCardreaderInteraction) :
    CancellingInteractionState()
}
