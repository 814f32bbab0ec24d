package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders.CardreadersState
import com.squareup.cdx.interactions.CancellingInteractionState.NotCancelling
import com.squareup.cdx.loyalty.CardreaderAppleVasWorkflow
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflow
import com.squareup.cdx.record.CardreaderRecordWorkflow
import com.squareup.cdx.tmn.CardreaderTmnPaymentAction
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflow
import com.squareup.cdx.tmn.MiryoData

/**
 * The state of [InteractionWorkflow]: the readers it last saw, the key its request worker runs
 * under in every state, and the interaction it runs, if any.
 */
sealed class InteractionState {
  abstract val readers: CardreadersState
  abstract val requestWorkerKey: String

  /** No interaction runs. */
  data class Idle(
    override val readers: CardreadersState,
    override val requestWorkerKey: String,
  ) : InteractionState()

  /** An interaction runs, on the reader workflows its state holds. */
  sealed class Busy : InteractionState() {
    abstract val cancellingInteractionState: CancellingInteractionState

    data class InEmvPayment(
      override val readers: CardreadersState,
      val interaction: RealEmvPaymentInteraction,
      override val requestWorkerKey: String,
      val readerWorkflows: List<CardreaderEmvPaymentWorkflow>,
      override val cancellingInteractionState: CancellingInteractionState = NotCancelling,
    ) : Busy()

    data class InRecord(
      override val readers: CardreadersState,
      val interaction: RealRecordInteraction,
      override val requestWorkerKey: String,
      val readerWorkflows: List<CardreaderRecordWorkflow>,
      override val cancellingInteractionState: CancellingInteractionState = NotCancelling,
    ) : Busy()

    /** A TMN payment; [action] is the latest step asked of its reader, [miryoData] set in a Miryo retry. */
    data class InTmnPayment(
      override val readers: CardreadersState,
      val interaction: RealTmnPaymentInteraction,
      val readerWorkflow: CardreaderTmnPaymentWorkflow,
      val action: CardreaderTmnPaymentAction,
      val miryoData: MiryoData? = null,
      override val requestWorkerKey: String,
      override val cancellingInteractionState: CancellingInteractionState = NotCancelling,
    ) : Busy()

    /** A TMN write the card may not have taken, waiting for the buyer to touch the card again. */
    data class WaitingToStartTmnMiryo(
      override val readers: CardreadersState,
      val interaction: RealTmnPaymentInteraction,
      val readerWorkflow: CardreaderTmnPaymentWorkflow,
      val miryoData: MiryoData,
      val hasAvailableReader: Boolean,
      override val requestWorkerKey: String,
      override val cancellingInteractionState: CancellingInteractionState = NotCancelling,
    ) : Busy()

    data class InAppleVas(
      override val readers: CardreadersState,
      val interaction: RealAppleVasInteraction,
      override val requestWorkerKey: String,
      val readerWorkflows: List<CardreaderAppleVasWorkflow>,
      override val cancellingInteractionState: CancellingInteractionState = NotCancelling,
    ) : Busy()
  }
}
