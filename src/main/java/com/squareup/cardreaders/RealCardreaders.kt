/*
 * Keeps one Connection per identifier, and every read or change of it runs under
 * synchronized(this). connect stores the Connection, subscribes to its payment outputs and renders
 * the workflow in a child Job, and onInitialized later swaps in the final reader and cancels that
 * Job. onPaymentOutput only updates the card flags. Every change ends in publish, which rebuilds
 * the whole CardreadersState through withReadiness and emits it on the subject.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.Cardreader.Connected.ConnectedMagstripe
import com.squareup.cardreaders.Cardreader.Connected.ConnectedSmart
import com.squareup.cardreaders.Cardreaders.CardreadersState
import com.squareup.cardreaders.Readiness.NotReady.NotConnected
import com.squareup.cardreaders.Readiness.NotReady.StaleDippedCard
import com.squareup.cardreaders.Readiness.Ready.Online
import com.squareup.server.DamagedReaderService
import com.squareup.workflow1.ui.renderWorkflowIn
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The readers connected through [connect]. Each one runs [LcrInitializationWorkflow] in [scope]
 * until it ends; its output makes the reader connected (smart or magstripe) or failed, a tampered
 * one included. A connected reader's readiness follows the card in its slot: a card inserted
 * between interactions can start one, and a card still inserted when its interaction ended is
 * stale until it comes out.
 */
class RealCardreaders(
  private val scope: CoroutineScope,
  private val initParameters: () -> CardreaderInitParameters,
  private val tamperService: DamagedReaderService,
  private val loggerFactory: StateLoggerFactory,
  private val lcrReaderTypeProvider: LcrReaderTypeProvider,
  private val tcpBranEnabled: () -> Boolean,
  @NativeLoggingEnabled private val nativeLoggingEnabled: Boolean = false,
) : Cardreaders {
  /** One connected reader: its line, its state and what follows its card. */
  private class Connection(
    val messenger: SingleCardreaderMessenger,
    val initialization: Job,
    var reader: Cardreader,
    var features: CardreaderFeatures? = null,
    var cardInserted: Boolean = false,
    var cardStale: Boolean = false,
  ) {
    /**
     * connect assigns this right after storing the Connection, inside the same lock that
     * disconnect takes, so disconnect never reads it unset.
     */
    lateinit var cardEvents: Disposable
  }

  /**
   * LinkedHashMap keeps insertion order, so readers are published in the order they connected.
   */
  private val connections = LinkedHashMap<CardreaderIdentifier, Connection>()
  /**
   * The subject starts with an empty state, so the !! in currentCardreadersState always finds a
   * value.
   */
  private val states = BehaviorSubject.createDefault(CardreadersState())

  /**
   * Publishes that change nothing are dropped. For example, a PaymentApproved with no card
   * inserted sets cardStale to false when it was already false.
   */
  override val cardreadersState: Observable<CardreadersState> = states.distinctUntilChanged()

  override val currentCardreadersState: CardreadersState get() = states.value!!

  override fun messenger(identifier: CardreaderIdentifier): SingleCardreaderMessenger? =
    synchronized(this) { connections[identifier]?.messenger }

  /** A reader connected as [identifier]: it starts initializing. */
  fun connect(identifier: CardreaderIdentifier, messenger: SingleCardreaderMessenger): Unit = synchronized(this) {
    // Connecting an identifier that is already present first tears the old connection down and
    // cancels its initialization.
    disconnect(identifier)
    // The parameters are read once per connect, and the same value feeds the workflow and
    // onInitialized's tamper eligibility.
    val parameters = initParameters()
    val workflow = LcrInitializationWorkflow(
      messenger,
      parameters,
      tamperService,
      loggerFactory.create("LcrInitializationWorkflow", identifier),
      lcrReaderTypeProvider,
      nativeLoggingEnabled,
      tcpBranEnabled(),
    )
    // This Job is a child of the scope's Job, so cancelling the scope stops it, while cancelling
    // it alone stops only this reader's workflow.
    val initialization = Job(scope.coroutineContext[Job])
    val connection = Connection(messenger, initialization, Cardreader.Initializing(identifier))
    connections[identifier] = connection
    // Card events are followed from the moment of connecting, but the flags shape readiness only
    // once features are set.
    connection.cardEvents = messenger.responses.ofType(PaymentFeatureOutput::class.java)
      .subscribe { onPaymentOutput(identifier, it) }
    // Publishes the reader as Initializing right away.
    publish()
    // The captured connection lets onInitialized recognise an output from a connection that has
    // since been replaced.
    renderWorkflowIn(workflow, CoroutineScope(scope.coroutineContext + initialization), MutableStateFlow(identifier)) { output ->
      onInitialized(identifier, connection, output, parameters.eligibleForSquareCardProcessing)
    }
  }

  /** The reader [identifier] is gone. */
  fun disconnect(identifier: CardreaderIdentifier): Unit = synchronized(this) {
    // An identifier that is not present does nothing and publishes nothing.
    val connection = connections.remove(identifier) ?: return
    connection.initialization.cancel()
    connection.cardEvents.dispose()
    publish()
  }

  private fun onInitialized(
    identifier: CardreaderIdentifier,
    connection: Connection,
    output: LcrInitOutput,
    eligibleForSquareCardProcessing: Boolean,
  ): Unit = synchronized(this) {
    // The check uses identity, not equality, so output from a disconnected or replaced connection
    // is dropped.
    if (connections[identifier] !== connection) return
    connection.reader = when (output) {
      is LcrInitOutput.MagstripeReady -> {
        connection.features = featuresFor(output.readerType, eligibleForSquareCardProcessing)
        // Because features is now set, publish replaces this readiness through withReadiness.
        ConnectedMagstripe(identifier, InteractionReadiness.NOT_CONNECTED)
      }
      is LcrInitOutput.SmartReady -> when (val tamperState = output.readerProperties.tamperState) {
        is TamperState.Tampered -> Cardreader.Failed(identifier, LcrFailure.Tampered(tamperState))
        // A tampered reader never gets features, so withReadiness leaves its Failed state as it
        // is.
        TamperState.NotTampered -> {
          connection.features = featuresFor(output.readerType, eligibleForSquareCardProcessing)
          ConnectedSmart(identifier, InteractionReadiness.NOT_CONNECTED, output.readerType, output.readerProperties)
        }
      }
      is LcrInitOutput.Failed -> Cardreader.Failed(identifier, output.reason)
    }
    // Once initialization has an output it is finished, and cancelling the Job stops the workflow.
    connection.initialization.cancel()
    publish()
  }

  /** Follows the card: inserted or removed, and whether an interaction ended while it was in. */
  private fun onPaymentOutput(identifier: CardreaderIdentifier, output: PaymentFeatureOutput): Unit = synchronized(this) {
    val connection = connections[identifier] ?: return
    when (output) {
      is PaymentFeatureOutput.CardPresenceChanged -> {
        // Any presence change clears staleness. Removing a stale card gives inserted false and
        // stale false, so the next card inserted is not stale.
        connection.cardInserted = output.present
        connection.cardStale = false
      }
      is PaymentFeatureOutput.PaymentApproved, is PaymentFeatureOutput.PaymentTerminated,
      PaymentFeatureOutput.PaymentCanceled,
      -> connection.cardStale = connection.cardInserted
      else -> return
    }
    publish()
  }

  private fun publish() {
    states.onNext(CardreadersState(connections.values.map { it.withReadiness() }))
  }

  /** The reader with the readiness its features and card give it now. */
  private fun Connection.withReadiness(): Cardreader {
    // Without features, as while initializing or after failing, the stored reader is returned
    // unchanged.
    val features = features ?: return reader
    return when (val reader = reader) {
      is ConnectedSmart -> reader.copy(interactionReadiness = features.readiness(cardInserted, cardStale))
      is ConnectedMagstripe -> reader.copy(interactionReadiness = features.readiness(cardInserted = false, cardStale = false))
      else -> reader
    }.also { this.reader = it }
  }

  /**
   * Each kind of interaction is NotConnected when unsupported, StaleDippedCard when a stale card
   * is in, and Online otherwise. An R4 gives swipe Online with dip and tap NotConnected, and a
   * stale card blocks swipe as well.
   */
  private fun CardreaderFeatures.readiness(cardInserted: Boolean, cardStale: Boolean): InteractionReadiness {
    fun ready(supported: Boolean): Readiness = when {
      !supported -> NotConnected
      cardStale -> StaleDippedCard
      else -> Online
    }
    // Tap, record and Apple VAS readiness all share this one contactless result.
    val nfc = ready(supportsTap)
    return InteractionReadiness(
      emvDipReady = ready(supportsDip),
      emvTapReady = nfc,
      swipeReady = ready(supportsSwipe),
      // No reader here reads FeliCa e-money, which only Japanese readers do.
      tmnTapReady = NotConnected,
      recordReady = nfc,
      appleVasReady = nfc,
      cardInserted = cardInserted,
    )
  }
}
