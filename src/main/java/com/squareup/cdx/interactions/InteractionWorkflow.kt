/*
 * Routes card-reader interactions (EMV payment, record, TMN payment and Apple VAS) from callers to
 * per-reader child workflows, and renders the combined readiness of the readers. Each start method
 * wraps its request in a matching RealCardreaderInteraction, returns it to the caller and pushes
 * it onto a BehaviorSubject. A worker that runs in every state hands each request to
 * startInteraction, which picks the ready readers, creates the child workflows and moves the state
 * from Idle into a Busy state. Every state also copies the reader list from Cardreaders and writes
 * a matching value to V2InPaymentState through a keyed side effect. Child outputs are forwarded to
 * the interaction as events, and the outputs that end an interaction bring the state back to Idle;
 * a TMN payment can instead wait in WaitingToStartTmnMiryo until the caller sends another action.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreader.TmnBrandId
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.Cardreader.Connected.ConnectedSmart
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cardreaders.Readiness.NotReady.MultipleDippedCards
import com.squareup.cardreaders.Readiness.NotReady.NotConnected
import com.squareup.cardreaders.Readiness.NotReady.StaleDippedCard
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.interactions.CancellingInteractionState.CancellingWithPendingRequest
import com.squareup.cdx.loyalty.CardreaderAppleVasOutput
import com.squareup.cdx.loyalty.CardreaderAppleVasWorkflow
import com.squareup.cdx.loyalty.CardreaderAppleVasWorkflowFactory
import com.squareup.cdx.payment.AppleVasInteraction
import com.squareup.cdx.payment.AppleVasInteractionRequest
import com.squareup.cdx.payment.CardreaderEmvCompletion
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflow
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.EmvCardreaderPaymentOutput
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.RecordInteraction
import com.squareup.cdx.payment.RecordInteractionRequest
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.payment.combineReadiness
import com.squareup.cdx.payment.notConnectedOr
import com.squareup.cdx.record.CardreaderRecordOutput
import com.squareup.cdx.record.CardreaderRecordWorkflow
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory
import com.squareup.cdx.tmn.CardreaderTmnPaymentAction
import com.squareup.cdx.tmn.CardreaderTmnPaymentInput
import com.squareup.cdx.tmn.CardreaderTmnPaymentOutput
import com.squareup.cdx.tmn.CardreaderTmnPaymentType
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflow
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory
import com.squareup.cdx.tmn.MiryoData
import com.squareup.cdx.tmn.toCardreaderPaymentType
import com.squareup.cdx.tmn.toCardreaderTmnPaymentAction
import com.squareup.cdx.tmn.toTmnPaymentInteractionEvent
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.rx2.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.rx2.asFlow
import logcat.LogPriority.INFO
import logcat.logcat

/**
 * Contains the payment and record workflows that communicate with the [Cardreader]s.
 *
 * Acts as a switchboard to send user [RealCardreaderInteraction]s to [CardreaderEmvPaymentWorkflow]s and
 * [CardreaderRecordWorkflow]s.
 */
class InteractionWorkflow @Inject constructor(
  private val childEmvPaymentWorkflowFactory: CardreaderEmvPaymentWorkflowFactory,
  private val childRecordWorkflowFactory: CardreaderRecordWorkflowFactory,
  private val childTmnPaymentWorkflowFactory: CardreaderTmnPaymentWorkflowFactory,
  private val childAppleVasWorkflowFactory: CardreaderAppleVasWorkflowFactory,
  private val cardreaders: Cardreaders,
  private val v2PaymentState: V2InPaymentState,
  loggerFactory: StateLoggerFactory,
  private val featureFlagsClient: FeatureFlagsClient,
) : StatefulWorkflow<Unit, InteractionState, Unit, InteractionReadiness>() {

  /**
   * Keys for side effects and workers. A side effect runs while its key is rendered and stops once
   * the key is gone, so each state gets its own key and writes its V2InPaymentState value once on
   * entry. Two workers of the same type need different keys to run side by side.
   */
  companion object {
    const val PAYMENT_STATUS_IDLE_KEY = "payment-status-idle"
    const val EMV_PAYMENT_STATUS_IN_PAYMENT_KEY = "emv-payment-status-in-payment"
    const val RECORD_STATUS_IN_PAYMENT_KEY = "record-status-in-payment"
    const val TMN_PAYMENT_STATUS_IN_PAYMENT_KEY = "tmn-payment-status-in-payment"
    const val TMN_WAITING_TO_START_MIRYO_STATUS_IN_PAYMENT = "tmn-waiting-to-start-miryo-status-in-payment"
    const val CARDREADER_TMN_WORKFLOW_MIRYO_WORKER_KEY = "cardreader-tmn-workflow-miryo-key"
    const val APPLE_VAS_STATUS_IN_TRANSACTION_KEY = "apple-vas-status-in-transaction"
  }

  /**
   * Hand-off point between the public start methods and the render workers. A BehaviorSubject
   * gives its latest interaction to every new subscriber, so the request worker must keep one
   * subscription across states; every state reuses requestWorkerKey to keep that same worker
   * running.
   */
  private val requests = BehaviorSubject.create<RealCardreaderInteraction>()

  /**
   * Gets each rendered state through onRendered at the top of render.
   */
  private val logger = loggerFactory.create("PaymentWorkflow")

  /**
   * Any snapshot is ignored, because snapshotState never writes one. Every start therefore begins
   * in Idle with the current readers and a fresh random key for the request worker.
   */
  override fun initialState(
    props: Unit,
    snapshot: Snapshot?,
  ): InteractionState = InteractionState.Idle(
    readers = cardreaders.state(),
    requestWorkerKey = UUID.randomUUID().toString()
  )

  override fun render(
    renderProps: Unit,
    renderState: InteractionState,
    context: RenderContext
  ): InteractionReadiness {
    // Runs on every render pass, including passes where the state has not changed.
    logger.onRendered(renderState)
    return when (renderState) {
      is InteractionState.Idle -> {
        // Runs once when Idle is entered and is cancelled when a Busy state replaces it.
        context.runningSideEffect(PAYMENT_STATUS_IDLE_KEY) {
          v2PaymentState.setV2InPaymentState(V2InPaymentState.V2PaymentState.Idle)
        }
        // Each reader-state emission is copied into readers, so the readiness returned below
        // follows the latest readers. safeAction drops an emission that arrives after the state
        // has left Idle.
        context.runningWorker(cardreaders.cardreadersState.asWorker()) { cardreadersState ->
          safeAction { currentState: InteractionState.Idle ->
            state = currentState.copy(readers = cardreadersState)
          }
        }
        // Uses a plain action rather than safeAction, so startInteraction runs against whatever
        // state is current when the request arrives.
        context.runningWorker(requests.asWorker(), renderState.requestWorkerKey) { interaction ->
          action { startInteraction(interaction) }
        }

        // Merges the readiness of every known reader into one InteractionReadiness, which is what
        // callers see while idle.
        val interactionReadinessState = renderState.readers.allCardreaders
          .combineReadiness()
          .combinedInteractionReadinessState
        // Counts the readers that hold a dipped card. A count above one changes the reported
        // readiness, because startInteraction will not start an EMV payment with more than one
        // ready reader in that case.
        val dippedReaderCount = renderState.readers.dippedReaders().size
        when {
          // Example: two readers each holding a card give a count of 2, so the combined state is
          // passed through notConnectedOr with MultipleDippedCards; with 0 or 1 dipped reader the
          // combined state is returned as it is.
          dippedReaderCount > 1 -> interactionReadinessState.notConnectedOr(MultipleDippedCards)
          else -> interactionReadinessState
        }
      }
      is InteractionState.Busy.InEmvPayment -> {
        // The key includes the request class name. A state change to an EMV request of a different
        // class starts a new side effect that writes the new request, while a request of the same
        // class keeps the earlier side effect.
        context.runningSideEffect(
          EMV_PAYMENT_STATUS_IN_PAYMENT_KEY +
            renderState.interaction.request::class.java.simpleName
        ) {
          // Exposes the active request through V2InPaymentState for as long as the EMV payment
          // runs.
          v2PaymentState.setV2InPaymentState(
            V2InPaymentState.V2PaymentState.InTransaction.EmvPayment(renderState.interaction.request)
          )
        }

        // Keeps accepting new requests while busy. When startInteraction finds ready readers, the
        // Busy state it builds replaces this one and the current children are no longer rendered.
        context.handleRequestsWhileBusyWorker(renderState.requestWorkerKey)
        // Starts a worker only when the cancelling state carries a pending interaction.
        context.handleCancelPendingInteractionWorker(renderState.cancellingInteractionState)

        // Same reader mirroring as in Idle, typed to InEmvPayment so that late emissions after the
        // state has changed are dropped.
        context.runningWorker(cardreaders.cardreadersState.asWorker()) { cardreadersState ->
          safeAction { currentState: InteractionState.Busy.InEmvPayment ->
            state = currentState.copy(readers = cardreadersState)
          }
        }

        // There is one child per reader chosen by startInteraction. The identity hash key keeps
        // children of the same workflow type apart, so they run side by side.
        renderState.readerWorkflows.forEach { workflow ->
          context.renderChild(workflow, Unit, System.identityHashCode(workflow).toString()) {
            // Any child's output goes through the same handler, which publishes it on the shared
            // interaction.
            onEmvPaymentOutput(workflow, it)
          }
        }

        // While busy, the combined readiness goes through notConnectedOr with InPayment, as in
        // every Busy state.
        renderState.readers.allCardreaders
          .combineReadiness()
          .combinedInteractionReadinessState
          .notConnectedOr(NotReady.InPayment)
      }
      is InteractionState.Busy.InRecord -> {
        // Runs once when InRecord is entered.
        context.runningSideEffect(RECORD_STATUS_IN_PAYMENT_KEY) {
          v2PaymentState.setV2InPaymentState(V2InPaymentState.V2PaymentState.InTransaction.Record)
        }

        // Same request hand-off as the other Busy states, using the shared worker key.
        context.handleRequestsWhileBusyWorker(renderState.requestWorkerKey)
        context.handleCancelPendingInteractionWorker(renderState.cancellingInteractionState)

        // Mirrors reader changes into InRecord, and drops them once the state has changed.
        context.runningWorker(cardreaders.cardreadersState.asWorker()) { cardreadersState ->
          safeAction { currentState: InteractionState.Busy.InRecord ->
            state = currentState.copy(readers = cardreadersState)
          }
        }

        // Renders one record child per chosen reader, keyed by instance identity.
        renderState.readerWorkflows.forEach { workflow ->
          context.renderChild(workflow, Unit, System.identityHashCode(workflow).toString()) {
            // Each record output is routed to onRecordOutput together with the child that produced
            // it.
            onRecordOutput(workflow, it)
          }
        }

        // Readiness is reported with InPayment while recording, the same as for a payment.
        renderState.readers.allCardreaders
          .combineReadiness()
          .combinedInteractionReadinessState
          .notConnectedOr(NotReady.InPayment)
      }
      is InteractionState.Busy.InTmnPayment -> {
        // Runs once on entering InTmnPayment. Moving to WaitingToStartTmnMiryo writes the same
        // TmnPayment value under a different key.
        context.runningSideEffect(TMN_PAYMENT_STATUS_IN_PAYMENT_KEY) {
          v2PaymentState.setV2InPaymentState(V2InPaymentState.V2PaymentState.InTransaction.TmnPayment)
        }

        // New requests are still taken while a TMN payment is running.
        context.handleRequestsWhileBusyWorker(renderState.requestWorkerKey)
        // Only logs the pending interaction's actions; this changes no state.
        context.handleCancelPendingInteractionWorker(renderState.cancellingInteractionState)

        // Copies reader changes into InTmnPayment, reading the reader stream as a Flow.
        context.runningWorker(cardreaders.cardreadersState.asFlow().asWorker()) { cardreadersState ->
          safeAction { currentState: InteractionState.Busy.InTmnPayment ->
            state = currentState.copy(readers = cardreadersState)
          }
        }

        // Each action the caller sends on the interaction replaces action in the state, so the
        // next render passes it to the child through CardreaderTmnPaymentInput.
        context.runningWorker(
          renderState.interaction.actions.asFlow().asWorker(),
          "in-tmn-payment-action-worker"
        ) { interactionAction ->
          safeAction { currentState: InteractionState.Busy.InTmnPayment ->
            state = currentState.copy(action = interactionAction.toCardreaderTmnPaymentAction())
          }
        }

        // The request supplies brand, amount and client id for the child's props on every render.
        val request = renderState.interaction.request
        // Every child output goes through onTmnPaymentOutput, which reads the state as
        // InTmnPayment.
        val realInteractionCallback = { tmnOutput: CardreaderTmnPaymentOutput ->
          onTmnPaymentOutput(tmnOutput)
        }
        // Example: coming back from WaitingToStartTmnMiryo keeps miryoData, so this render asks
        // the child for a Miryo payment; a fresh payment has null miryoData and uses the request's
        // own type.
        val paymentType = if (renderState.miryoData != null) {
          CardreaderTmnPaymentType.Miryo
        } else {
          renderState.interaction.request.requestType.toCardreaderPaymentType()
        }

        // There is a single child for the one reader chosen in startInteraction.
        context.renderChild(
          child = renderState.readerWorkflow,
          props = CardreaderTmnPaymentInput(
            cardreaderTmnPaymentType = paymentType,
            brandId = request.brandId,
            amount = request.amountAuthorized,
            clientId = request.clientId,
            action = renderState.action,
            miryoData = renderState.miryoData
          ),
          key = renderState.readerWorkflow.identifier.hashCode().toString(),
          handler = realInteractionCallback
        )

        // Readiness is reported as InPayment for the whole TMN payment, including while it waits
        // for Miryo.
        renderState.readers.allCardreaders
          .combineReadiness()
          .combinedInteractionReadinessState
          .notConnectedOr(NotReady.InPayment)
      }
      is InteractionState.Busy.WaitingToStartTmnMiryo -> {
        // reported as the generic TmnPayment state
        context.runningSideEffect(TMN_WAITING_TO_START_MIRYO_STATUS_IN_PAYMENT) {
          // Publishes TmnPayment so that callers of V2InPaymentState see no separate waiting
          // state.
          v2PaymentState.setV2InPaymentState(V2InPaymentState.V2PaymentState.InTransaction.TmnPayment)
        }

        // New requests can still replace the waiting state through startInteraction.
        context.handleRequestsWhileBusyWorker(renderState.requestWorkerKey)
        // Only logs actions of a pending interaction, if there is one.
        context.handleCancelPendingInteractionWorker(renderState.cancellingInteractionState)

        // Taken from the stored Miryo data and passed, together with amount, to the handler that
        // reports reader availability.
        val balanceBefore = renderState.miryoData.afterWriteNotifyData.balanceBefore
        // Amount from the same Miryo data; MiryoReaderAvailabilityHandler receives it along with
        // balanceBefore.
        val amount = renderState.miryoData.afterWriteNotifyData.amount

        // A reader-state emission while waiting publishes whether a reader became available or
        // unavailable, on a change only, and refreshes the stored readers.
        context.runningWorker(
          cardreaders.cardreadersState.asFlow().asWorker(),
          ""
        ) { cardreadersState ->
          MiryoReaderAvailabilityHandler(renderState, balanceBefore, amount, this).invoke(cardreadersState)
        }

        // The first action the caller sends ends the wait. Example: an action arrives, the state
        // becomes InTmnPayment with that action and the same miryoData, and the next render asks
        // the child for a Miryo payment.
        context.runningWorker(
          renderState.interaction.actions.asFlow().asWorker(),
          CARDREADER_TMN_WORKFLOW_MIRYO_WORKER_KEY
        ) { interactionAction ->
          safeAction { currentState: InteractionState.Busy.WaitingToStartTmnMiryo ->
            state = InteractionState.Busy.InTmnPayment(
              readers = currentState.readers,
              interaction = currentState.interaction,
              readerWorkflow = currentState.readerWorkflow,
              action = interactionAction.toCardreaderTmnPaymentAction(),
              miryoData = currentState.miryoData,
              requestWorkerKey = currentState.requestWorkerKey
            )
          }
        }

        // The child stays rendered with the request's own payment type and a NoOp action, so it
        // receives no new command while waiting.
        val request = renderState.interaction.request
        // Renders the same child workflow with default key and no handler effect; its outputs do
        // not change state here.
        context.renderChild(
          child = renderState.readerWorkflow,
          props = CardreaderTmnPaymentInput(
            cardreaderTmnPaymentType = request.requestType.toCardreaderPaymentType(),
            brandId = request.brandId,
            amount = request.amountAuthorized,
            clientId = request.clientId,
            action = CardreaderTmnPaymentAction.NoOp,
            miryoData = renderState.miryoData
          ),
          handler = {
            // output is ignored while waiting
            WorkflowAction.noAction()
          }
        )

        // Readiness is reported as InPayment while waiting, the same as during the payment.
        renderState.readers.allCardreaders
          .combineReadiness()
          .combinedInteractionReadinessState
          .notConnectedOr(NotReady.InPayment)
      }
      is InteractionState.Busy.InAppleVas -> {
        // Runs once on entering InAppleVas.
        context.runningSideEffect(APPLE_VAS_STATUS_IN_TRANSACTION_KEY) {
          v2PaymentState.setV2InPaymentState(V2InPaymentState.V2PaymentState.InTransaction.AppleVas)
        }

        // Apple VAS also accepts new requests while busy.
        context.handleRequestsWhileBusyWorker(renderState.requestWorkerKey)
        // Only logs actions of a pending interaction.
        context.handleCancelPendingInteractionWorker(renderState.cancellingInteractionState)

        // Copies reader changes into InAppleVas, and drops them once the state has changed.
        context.runningWorker(cardreaders.cardreadersState.asWorker()) { cardreadersState ->
          safeAction { currentState: InteractionState.Busy.InAppleVas ->
            state = currentState.copy(readers = cardreadersState)
          }
        }

        // Renders one VAS child per chosen reader, each keyed by its identity hash.
        renderState.readerWorkflows.forEach { workflow ->
          context.renderChild(workflow, Unit, System.identityHashCode(workflow).toString()) {
            // The first output from any VAS child ends the interaction (see onAppleVasOutput).
            onAppleVasOutput(workflow, it)
          }
        }

        // Readiness is reported as InPayment while a VAS read runs.
        renderState.readers.allCardreaders
          .combineReadiness()
          .combinedInteractionReadinessState
          .notConnectedOr(NotReady.InPayment)
      }
    }
  }

  /**
   * No state is persisted; a restarted workflow starts again through initialState.
   */
  override fun snapshotState(state: InteractionState): Snapshot? = null

  /**
   * Initiates an [EmvPaymentInteraction] with the appropriate [Readers][Reader]
   *
   * If multiple [Readers][Reader] are connected and only one has a [Card] inserted, the Payment is
   * started with the [Reader] that has a [Card] inserted.
   *
   * If multiple [Readers][Reader] are connected and a [Card] is inserted in multiple
   * [Readers][Reader], a [FatalError][InteractionEvent.FatalError.ErrorStartingInteraction]
   * [InteractionEvent] is emitted.
   *
   * @param emvPaymentInteraction the physical payment initiated by the cashier or merchant app
   * that should be passed to the [CardreaderEmvPaymentWorkflow] that manages the physical payment.
   *
   * @param cardreaderSelection which Cardreader(s) to use for this interaction. See CardreaderSelection
   * for details.
   *
   * @return an [EmvPaymentInteraction] that facilitates communication between the
   * [CardreaderEmvPaymentWorkflow] and the cashier-facing presentation layer.
   */
  fun startEmvPaymentInteraction(
    emvPaymentInteraction: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection
  ): EmvPaymentInteraction {
    // Logs the request before it is queued.
    logcat(INFO) { "startPaymentInteraction: $emvPaymentInteraction" }
    // The interaction is created and queued before the workflow has looked at any reader, so the
    // caller gets it at once. Whether it starts or fails comes back later as events on that same
    // interaction.
    return RealEmvPaymentInteraction(emvPaymentInteraction, cardreaderSelection).also { emvInteraction ->
      requests.onNext(emvInteraction)
    }
  }

  /**
   * Initiates a Record Interaction with the appropriate [Reader]s.
   *
   * @param recordInteraction the physical record interaction initiated by the merchant app that
   * should be passed to the [CardreaderRecordWorkflow] that manages the physical payment.
   *
   * @param cardreaderSelection which Cardreader(s) to use for this interaction. See CardreaderSelection
   * for details.
   *
   * @return a [RecordInteraction] that facilitates communication between the
   * [CardreaderRecordWorkflow] and the cashier-facing presentation layer.
   */
  fun startRecordInteraction(
    recordInteraction: RecordInteractionRequest,
    cardreaderSelection: CardreaderSelection
  ): RecordInteraction {
    // Logs the record request before it is queued.
    logcat(INFO) { "startRecordInteraction: $recordInteraction" }
    // Queues the interaction and returns it at once; startInteraction handles it on the next
    // worker emission.
    return RealRecordInteraction(recordInteraction, cardreaderSelection).also { recordInteraction ->
      requests.onNext(recordInteraction)
    }
  }

  /**
   * Initiate an [TmnPaymentInteraction] with the appropriate [Reader]s
   *
   * @param tmnPaymentInteraction the physical payment initiated by the cashier
   * should be passed to the [CardreaderTmnPaymentWorkflow] that manages the physical payment.
   *
   * @param cardreaderSelection which Cardreader(s) to use for this interaction. See CardreaderSelection
   * for details.
   *
   * @return an [TmnPaymentInteraction] that facilitates communication between the
   * [CardreaderTmnPaymentWorkflow] and the cashier-facing
   * feature.
   */
  fun startTmnPaymentInteraction(
    tmnPaymentInteraction: TmnPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection
  ): TmnPaymentInteraction {
    // Logs the TMN request before it is queued.
    logcat(INFO) { "startPaymentInteraction: $tmnPaymentInteraction" }
    // The returned interaction also carries the caller's actions back to the workflow, through the
    // actions workers in the TMN states.
    return RealTmnPaymentInteraction(tmnPaymentInteraction, cardreaderSelection).also { tmnInteractionData ->
      requests.onNext(tmnInteractionData)
    }
  }

  /**
   * Initiates an [AppleVasInteraction] with the appropriate [Readers][Reader]
   *
   * @param appleVasInteraction the physical vas action initiated by the cashier or merchant app
   * that should be passed to the [CardreaderAppleVasWorkflow] that manages the physical payment.
   *
   * @param cardreaderSelection which Cardreader(s) to use for this interaction. See CardreaderSelection
   * for details.
   *
   * @return an [AppleVasInteraction] that facilitates communication between the
   * [CardreaderAppleVasWorkflow] and the caller of startAppleVasInteraction
   */
  fun startAppleVasInteraction(
    appleVasInteraction: AppleVasInteractionRequest,
    cardreaderSelection: CardreaderSelection
  ): AppleVasInteraction {
    // Logs the Apple VAS request before it is queued.
    logcat(INFO) { "startAppleVasInteraction: $appleVasInteraction" }
    // Queued like the other requests; a failure to start comes back as an ErrorStartingInteraction
    // event on the returned interaction.
    return RealAppleVasInteraction(appleVasInteraction, cardreaderSelection)
      .also { vasInteraction ->
        requests.onNext(vasInteraction)
      }
  }

  /**
   * True only when Miryo data exists and the brand is Suica. Example: Miryo data with any other
   * brand gives false, so a failed payment goes to Idle instead of waiting.
   */
  private fun shouldEnterMiryoState(
    brandId: TmnBrandId,
    miryoData: MiryoData?
  ) = miryoData != null && brandId == TmnBrandId.TMN_BRAND_ID_SUICA

  /**
   * Runs the same worker and key as Idle, so the one subscription to requests carries on across
   * Idle and Busy states. The action is limited to Busy states.
   */
  private fun RenderContext.handleRequestsWhileBusyWorker(
    workerKey: String
  ) {
    // Each request received while busy goes straight into startInteraction with the current Busy
    // state as its starting point.
    runningWorker(requests.asWorker(), workerKey) { interaction ->
      safeAction { _: InteractionState.Busy ->
        startInteraction(interaction)
      }
    }
  }

  private fun RenderContext.handleCancelPendingInteractionWorker(
    cancellingInteractionState: CancellingInteractionState
  ) {
    // Any other cancelling state starts no worker.
    val cancelingWithPendingRequest = cancellingInteractionState as?
      CancellingWithPendingRequest ?: return
    // A pending-request state without an interaction also starts no worker.
    val pendingInteraction = cancelingWithPendingRequest.pendingInteraction ?: return

    // The action only logs each action from the pending interaction and leaves the state as it is.
    runningWorker(pendingInteraction.actions().asWorker()) { interactionAction ->
      safeAction { _: InteractionState.Busy ->
        logcat(INFO) {
          "pending ${pendingInteraction::class.java.simpleName} action: $interactionAction"
        }
      }
    }
  }

  /**
   * If there is a pending [RealCardreaderInteraction] that was requested while the InteractionWorkflow
   * was busy in an interaction, this method starts the pending interaction. If no interaction
   * has been requested, the InteractionWorkflow returns to [InteractionState.Idle].
   */
  private fun WorkflowAction<Unit, InteractionState, Unit>.Updater.startPendingInteractionOrIdle() {
    // Requires a Busy state; this is called only from the PaymentCanceled branch of the TMN
    // handler, which runs in InTmnPayment.
    val busyState = state as InteractionState.Busy
    // Tells whether a request came in while this interaction was being cancelled.
    val pendingInteractionState = busyState.cancellingInteractionState
    // When a pending request exists, it is started right away in place of returning to Idle.
    if (pendingInteractionState is CancellingWithPendingRequest) {
      // startInteraction builds the next Busy state from the readers and worker key held in the
      // current state.
      startInteraction(pendingInteractionState.pendingInteraction)
    } else {
      // Keeps the readers and requestWorkerKey, so the request worker keeps its subscription.
      state = InteractionState.Idle(
        readers = busyState.readers,
        requestWorkerKey = state.requestWorkerKey
      )
    }
  }

  /**
   * Starts an interaction on the cardreader(s) that are ready for that interaction.
   *
   * If the interaction is an [RealEmvPaymentInteraction] and there is exactly one dipped
   * [Cardreader], the payment is entered on that [Cardreader].
   *
   * If the interaction is an [RealEmvPaymentInteraction] and there are no dipped
   * [Cardreader]s, the payment is entered on all [Cardreader]s that are [ready][interactionReadiness].
   *
   * If the interaction is an [RealEmvPaymentInteraction] and there are multiple dipped
   * [Cardreader]s, the payment is not entered and a
   * [FatalError][InteractionEvent.FatalError.ErrorStartingInteraction] [InteractionEvent]
   * with the reason [MultipleDippedCards] is emitted.
   *
   * If the interaction is a [RealRecordInteraction], and the reader is ready for the selected interaction,
   * recording is allowed on all [Cardreader]s.
   *
   * If no [Cardreader] is ready for the interaction and a [Cardreader] is stale-dipped, a
   * [FatalError][InteractionEvent.FatalError.ErrorStartingInteraction] [InteractionEvent] is emitted
   * with the reason [StaleDippedCard].
   *
   * If no [Cardreader] is ready for the interaction, a
   * [FatalError][InteractionEvent.FatalError.ErrorStartingInteraction] [InteractionEvent] is emitted
   * with the reason [NotConnected].
   */
  @Suppress("ComplexMethod")
  internal fun WorkflowAction<Unit, InteractionState, Unit>.Updater.startInteraction(
    interaction: RealCardreaderInteraction
  ) {
    // Logs the interaction class for every start attempt, including attempts that fail.
    logcat(INFO) { "interaction: ${interaction::class.java.simpleName}" }

    // Keeps only smart readers that are connected and ready for this kind of interaction, then
    // narrows them by the caller's selection. Example: A and B are ready and C is not; a selection
    // of B and C leaves only B, so the single-reader branch runs.
    val readyInteractions = state.readers.allCardreaders
      .filter { cardreader ->
        cardreader is ConnectedSmart && interaction.isReaderReady(cardreader.interactionReadiness)
      }
      .filter { cardreader ->
        when (val selection = interaction.cardreaderSelection) {
          // AllCardreaders keeps every reader that passed the readiness filter.
          CardreaderSelection.AllCardreaders -> true
          is CardreaderSelection.SelectedCardreaders ->
            selection.cardreaders.map { it.identifier }.contains(cardreader.identifier)
        }
      }

    // When no reader qualifies, the state is left unchanged and only an error event is sent.
    if (readyInteractions.isEmpty()) {
      logcat(INFO) { "no reader is ready for interaction" }
      // Looks at all connected smart readers, not only the selected ones, and checks the readiness
      // field that matches the interaction; Apple VAS is checked through emvTapReady.
      val anyStaleDippedCard = state.readers.allCardreaders.any { cardreader ->
        cardreader is ConnectedSmart &&
          when (interaction) {
            is RealEmvPaymentInteraction -> (cardreader.interactionReadiness.emvDipReady is NotReady.StaleDippedCard)
            is RealRecordInteraction -> (cardreader.interactionReadiness.recordReady is NotReady.StaleDippedCard)
            is RealTmnPaymentInteraction -> (cardreader.interactionReadiness.tmnTapReady is NotReady.StaleDippedCard)
            is RealAppleVasInteraction -> (cardreader.interactionReadiness.emvTapReady is NotReady.StaleDippedCard)
          }
      }
      // A stale dipped card takes priority over NotConnected as the reason.
      val readiness = if (anyStaleDippedCard) StaleDippedCard else NotConnected
      // The error goes only to the interaction that was being started.
      interaction.publishInteractionEvent(
        InteractionEvent.FatalError.ErrorStartingInteraction(readiness)
      )
      // Returns without touching the state, so a Busy state stays busy.
      return
    } else if (readyInteractions.size == 1) {
      logcat(INFO) { "enter interaction on only ready reader" }
      // With exactly one qualifying reader, every interaction type uses that reader alone.
      val singleReader = readyInteractions.first()
      // Each branch creates one child for the reader and moves to the Busy state for its type,
      // carrying over readers and requestWorkerKey.
      when (interaction) {
        is RealEmvPaymentInteraction -> {
          // The factory receives the reader identifier and the interaction, which the child uses.
          val wf = childEmvPaymentWorkflowFactory.create(singleReader.identifier, interaction)
          state = InteractionState.Busy.InEmvPayment(
            readers = state.readers,
            interaction = interaction,
            requestWorkerKey = state.requestWorkerKey,
            readerWorkflows = listOf(wf)
          )
        }
        is RealRecordInteraction -> {
          // One record child, bound to the single ready reader.
          val wf = childRecordWorkflowFactory.create(singleReader.identifier, interaction)
          state = InteractionState.Busy.InRecord(
            readers = state.readers,
            interaction = interaction,
            requestWorkerKey = state.requestWorkerKey,
            readerWorkflows = listOf(wf)
          )
        }
        is RealTmnPaymentInteraction -> {
          // The TMN factory takes only the reader identifier; the request reaches the child
          // through props at render time.
          val wf = childTmnPaymentWorkflowFactory.create(singleReader.identifier)
          // Chooses the first action sent to the child.
          val previousFailedTransactionId = interaction.request.previousFailedTransactionId
          state = InteractionState.Busy.InTmnPayment(
            readers = state.readers,
            interaction = interaction,
            readerWorkflow = wf,
            action = when (previousFailedTransactionId) {
              // A null id starts a new payment; a non-null id tells the child to cancel that
              // earlier transaction first.
              null -> CardreaderTmnPaymentAction.StartTmnPayment
              else -> CardreaderTmnPaymentAction.CancelPreviousFailedTransaction(previousFailedTransactionId)
            },
            requestWorkerKey = state.requestWorkerKey
          )
        }
        is RealAppleVasInteraction -> {
          // One VAS child, bound to the single ready reader.
          val wf = childAppleVasWorkflowFactory.create(singleReader.identifier, interaction)
          state = InteractionState.Busy.InAppleVas(
            readers = state.readers,
            interaction = interaction,
            requestWorkerKey = state.requestWorkerKey,
            readerWorkflows = listOf(wf)
          )
        }
      }
    } else {
      // With several qualifying readers, each type picks its readers differently.
      when (interaction) {
        is RealEmvPaymentInteraction -> {
          // Counts dipped readers among all readers in the state, not only the qualifying ones.
          val dippedReaders = state.readers.dippedReaders()
          when {
            // No dipped card: one EMV child for every qualifying reader.
            dippedReaders.isEmpty() -> {
              logcat(INFO) { "no readers are dipped, enter payment on all ready readers" }
              // Every reader gets its own child for the same interaction; the first
              // CardreaderEmvCompletion from any of them ends all of them by moving to Idle.
              val emvPaymentReaderWorkflows = readyInteractions.map { cardreader ->
                childEmvPaymentWorkflowFactory.create(cardreader.identifier, interaction)
              }
              state = InteractionState.Busy.InEmvPayment(
                readers = state.readers,
                interaction = interaction,
                requestWorkerKey = state.requestWorkerKey,
                readerWorkflows = emvPaymentReaderWorkflows
              )
            }
            // Exactly one dipped reader: the payment runs only there.
            dippedReaders.size == 1 -> {
              logcat(INFO) { "enter payment on only dipped" }
              val dippedReader = dippedReaders.first()
              // Built from the dipped reader's identifier, which comes from state.readers.
              val wf = childEmvPaymentWorkflowFactory.create(dippedReader.identifier, interaction)
              state = InteractionState.Busy.InEmvPayment(
                readers = state.readers,
                interaction = interaction,
                requestWorkerKey = state.requestWorkerKey,
                readerWorkflows = listOf(wf)
              )
            }
            else -> {
              // Two or more dipped readers: an error is sent and the state is left unchanged.
              logcat(INFO) { "multiple dipped cards, unable to enter payment" }
              interaction.publishInteractionEvent(
                InteractionEvent.FatalError.ErrorStartingInteraction(MultipleDippedCards)
              )
            }
          }
        }
        is RealRecordInteraction -> {
          // Recording runs on every qualifying reader at once.
          val recordReaderWorkflows = readyInteractions.map { cardreader ->
            childRecordWorkflowFactory.create(cardreader.identifier, interaction)
          }
          state = InteractionState.Busy.InRecord(
            readers = state.readers,
            interaction = interaction,
            requestWorkerKey = state.requestWorkerKey,
            readerWorkflows = recordReaderWorkflows
          )
        }
        is RealTmnPaymentInteraction -> {
          // Only the first qualifying reader is used; the other ready readers get no TMN child.
          val wf = childTmnPaymentWorkflowFactory.create(readyInteractions.first().identifier)
          // Same first-action choice as in the single-reader case.
          val previousFailedTransactionId = interaction.request.previousFailedTransactionId
          state = InteractionState.Busy.InTmnPayment(
            readers = state.readers,
            interaction = interaction,
            readerWorkflow = wf,
            action = when (previousFailedTransactionId) {
              // null starts a new payment; otherwise the given earlier transaction is cancelled.
              null -> CardreaderTmnPaymentAction.StartTmnPayment
              else -> CardreaderTmnPaymentAction.CancelPreviousFailedTransaction(previousFailedTransactionId)
            },
            requestWorkerKey = state.requestWorkerKey
          )
        }
        is RealAppleVasInteraction -> {
          // One VAS child per qualifying reader; the first output from any of them ends the
          // interaction.
          val wf = readyInteractions.map { cardreader ->
            childAppleVasWorkflowFactory.create(
              cardreader.identifier,
              interaction
            )
          }
          state = InteractionState.Busy.InAppleVas(
            readers = state.readers,
            interaction = interaction,
            readerWorkflows = wf,
            requestWorkerKey = state.requestWorkerKey
          )
        }
        else -> logcat(INFO) { "unknown state with interaction: ${interaction::class.java.simpleName} and readers ${state.readers.allCardreaders}" }
      }
    }
  }

  /**
   * Handles the outputs emitted from [CardreaderEmvPaymentWorkflow]s.
   */
  private fun onEmvPaymentOutput(
    workflow: CardreaderEmvPaymentWorkflow,
    emvPaymentOutput: EmvCardreaderPaymentOutput
  ) = safeAction { currentState: InteractionState.Busy.InEmvPayment ->
    logcat(INFO) { "child output from ${System.identityHashCode(workflow)}: $emvPaymentOutput" }
    // Every output's event is forwarded, including the completion, before the state changes.
    currentState.interaction.publishInteractionEvent(emvPaymentOutput.event)
    // The payment has ended on its reader: the others stop, and new interactions may start.
    if (emvPaymentOutput is CardreaderEmvCompletion) state = InteractionState.Idle(currentState.readers, currentState.requestWorkerKey)
  }

  /**
   * Handles the outputs emitted from [CardreaderRecordWorkflow]s.
   */
  private fun onRecordOutput(
    workflow: CardreaderRecordWorkflow,
    recordOutput: CardreaderRecordOutput
  ) = safeAction { currentState: InteractionState.Busy.InRecord ->
    logcat(INFO) { "child output from ${System.identityHashCode(workflow)}: $recordOutput" }
    // Events are forwarded and the state stays as it is; only CancelRequested changes state.
    when (recordOutput) {
      is CardreaderRecordOutput.InteractionEvent -> currentState.interaction.publishInteractionEvent(recordOutput.event)
      // The read has ended on its reader.
      CardreaderRecordOutput.CancelRequested -> state = InteractionState.Idle(currentState.readers, currentState.requestWorkerKey)
    }
  }

  /**
   * Only runs while the state is InTmnPayment; outputs that arrive in any other state are dropped
   * by safeAction.
   */
  private fun onTmnPaymentOutput(output: CardreaderTmnPaymentOutput) =
    safeAction { currentState: InteractionState.Busy.InTmnPayment ->
      logcat(INFO) { "child output: $output" }
      // Reads the current reader state directly from Cardreaders rather than the copy in the
      // state.
      val cardreadersState = cardreaders.currentCardreadersState
      // prefer the reader running the child workflow, else the only connected reader
      currentState.interaction.activeReader = cardreadersState.allCardreaders
        .firstOrNull { cardreader -> cardreader.identifier == currentState.readerWorkflow.identifier }
        ?: cardreadersState.allCardreaders.singleOrNull()
      // Before this branch, activeReader is updated on every output. It becomes null when the
      // child's reader is missing and there is not exactly one reader.
      when (output) {
        is CardreaderTmnPaymentOutput.TmnEvent -> {
          // A progress event, forwarded as it is.
          currentState.interaction.publishEvent(output.toTmnPaymentInteractionEvent())
          // Stays in InTmnPayment with the same values.
          state = currentState.copy()
        }
        is CardreaderTmnPaymentOutput.TmnPaymentFinished.Failed -> {
          // Miryo data from this output takes precedence; otherwise the data stored in the state
          // is used.
          val miryoData = output.miryoData ?: currentState.miryoData
          currentState.interaction.publishEvent(output.toTmnPaymentInteractionEvent(miryoData))
          // Enters the wait only when shouldEnterMiryoState allows it, that is, with Suica and
          // non-null data.
          state = if (shouldEnterMiryoState(currentState.interaction.request.brandId, miryoData)) {
            // The fifth argument records whether an active reader was found above. The non-null
            // assertion holds because shouldEnterMiryoState returns true only when miryoData is
            // non-null.
            InteractionState.Busy.WaitingToStartTmnMiryo(
              currentState.readers,
              currentState.interaction,
              currentState.readerWorkflow,
              miryoData!!,
              currentState.interaction.activeReader != null,
              currentState.requestWorkerKey
            )
          } else {
            // Without Miryo conditions, a failure ends the interaction.
            InteractionState.Idle(currentState.readers, currentState.requestWorkerKey)
          }
        }
        is CardreaderTmnPaymentOutput.TmnPaymentFinished.TmnPaymentCompletion -> {
          // Uses the same precedence as in the Failed branch: the output's data first, then the
          // stored data.
          val miryoData = output.miryoData ?: currentState.miryoData
          // A result that maybeMiryo accepts, together with available data, is reported as an
          // error in Miryo rather than as a completion.
          if (miryoData != null && output.transactionResult.maybeMiryo()) {
            // Publishes balanceBefore and amount from the Miryo data so the caller can show them.
            currentState.interaction.publishEvent(
              TmnPaymentInteractionEvent.Result.MiryoResult.TmnErrorInMiryo(
                miryoData.afterWriteNotifyData.balanceBefore,
                miryoData.afterWriteNotifyData.amount
              )
            )
            // Waits for the caller's next action, as in the Failed branch.
            state = InteractionState.Busy.WaitingToStartTmnMiryo(
              currentState.readers,
              currentState.interaction,
              currentState.readerWorkflow,
              miryoData,
              currentState.interaction.activeReader != null,
              currentState.requestWorkerKey
            )
          } else {
            // A normal completion sends the full result with its timings, amount, balance and
            // server id.
            currentState.interaction.publishEvent(
              TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentComplete(
                output.transactionResult,
                output.paymentTimings,
                output.amount,
                output.balance,
                output.serverId
              )
            )
            // Back to Idle, keeping the readers held in the state and the worker key.
            state = InteractionState.Idle(
              (state as InteractionState.Busy.InTmnPayment).readers,
              currentState.requestWorkerKey
            )
          }
        }
        // Cancellation is reported to the caller before the next state is chosen.
        CardreaderTmnPaymentOutput.PaymentCanceled -> {
          currentState.interaction.publishEvent(
            TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentCanceled
          )
          // Starts a request that arrived during cancellation, or goes to Idle if there was none.
          startPendingInteractionOrIdle()
        }
      }
    }

  /**
   * Every Apple VAS output, whatever it holds, ends the interaction.
   */
  private fun onAppleVasOutput(
    workflow: CardreaderAppleVasWorkflow,
    appleVasOutput: CardreaderAppleVasOutput
  ) = safeAction { currentState: InteractionState.Busy.InAppleVas ->
    logcat(INFO) { "child output from ${System.identityHashCode(workflow)}: $appleVasOutput" }
    // Moving to Idle stops rendering every VAS child, including children on other readers.
    state = InteractionState.Idle(currentState.readers, currentState.requestWorkerKey)
  }
}
