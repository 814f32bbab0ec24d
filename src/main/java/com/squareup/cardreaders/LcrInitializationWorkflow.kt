/*
 * Drives a card reader through its startup handshake as a workflow state machine that begins at
 * WaitingForCommsVersion and stops in Ready or Failed. Each render looks at the current
 * LcrInitState and runs workers that listen on the messenger's shared response stream. Most
 * workers send their request only after subscribing. Replies that match what the state waits for
 * become actions that pick the next state, and any other reply is ignored. Audio readers that stay
 * silent fall back to a magstripe-only R4 result, and tamper handling can call the damaged-reader
 * service through a worker built here.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.AudioBackendMessage
import com.squareup.cardreader.CardReaderFeatureMessage
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeCardReaderFeature
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeType
import com.squareup.cardreader.CardReaderFeatureOutput.LcrFeatureFlagsFailed
import com.squareup.cardreader.CardReaderFeatureOutput.LcrFeatureFlagsSuccess
import com.squareup.cardreader.CardReaderFeatureOutput.OnCardReaderFeatureFailed
import com.squareup.cardreader.CardReaderFeatureOutput.OnCardReaderFeatureInitialized
import com.squareup.cardreader.CardReaderFeatureOutput.OnCommsVersionAcquired
import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.CoreDumpFeatureMessage
import com.squareup.cardreader.EcrFeatureMessage
import com.squareup.cardreader.EventLogFeatureMessage
import com.squareup.cardreader.LcrEnumUtilities
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreader.PowerFeatureMessage
import com.squareup.cardreader.SecureTouchFeatureMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.SystemFeatureMessage
import com.squareup.cardreader.SystemFeatureMessage.RequestSystemInfo
import com.squareup.cardreader.SystemFeatureOutput.FeatureFlagsFailed
import com.squareup.cardreader.SystemFeatureOutput.FeatureFlagsSuccess
import com.squareup.cardreader.SystemFeatureOutput.FirmwareVersionReceived
import com.squareup.cardreader.SystemFeatureOutput.HardwareSerialNumberReceived
import com.squareup.cardreader.TamperFeatureMessage
import com.squareup.cardreader.TamperFeatureMessage.RequestTamperStatus
import com.squareup.cardreader.TamperFeatureOutput
import com.squareup.cardreader.TamperFeatureOutput.OnTamperData
import com.squareup.cardreader.UserInteractionFeatureMessage
import com.squareup.cardreaders.CardreaderIdentifier.AudioCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.EmbeddedCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.InternalCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.RemoteCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.TcpCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.cardreaders.LcrFailure.CardReaderFeatureFailed
import com.squareup.cardreaders.LcrFailure.R6NotAllowed
import com.squareup.cardreaders.LcrInitOutput.MagstripeReady
import com.squareup.cardreaders.LcrInitState.Failed
import com.squareup.cardreaders.LcrInitState.Ready
import com.squareup.cardreaders.LcrInitState.WaitingForCommsVersion
import com.squareup.cardreaders.LcrInitState.WaitingForFeatureFlags
import com.squareup.cardreaders.LcrInitState.WaitingForFirmwareVersion
import com.squareup.cardreaders.LcrInitState.WaitingForReaderReady
import com.squareup.cardreaders.LcrInitState.WaitingForSerialNumber
import com.squareup.cardreaders.LcrInitState.WaitingForTamperData
import com.squareup.cardreaders.LcrInitState.WaitingForTamperServer
import com.squareup.cardreaders.LcrInitState.WaitingForTamperStatus
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.tarkin.ReportDamagedReaderRequest
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.server.DamagedReaderService
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import logcat.LogPriority
import logcat.logcat
import okio.ByteString.Companion.toByteString

/**
 * Props are the reader identifier, which picks the init message and the audio, remote and TCP
 * special cases. The rendering is Unit, so parents use this workflow only for its outputs.
 */
class LcrInitializationWorkflow(
  internal val readerMessenger: SingleCardreaderMessenger,
  private val initParameters: CardreaderInitParameters,
  private val tamperService: DamagedReaderService,
  private val logger: StateLogger,
  private val lcrReaderTypeProvider: LcrReaderTypeProvider,
  @NativeLoggingEnabled private val nativeLoggingEnabled: Boolean,
  private val tcpBranEnabled: Boolean,
) : StatefulWorkflow<CardreaderIdentifier, LcrInitState, LcrInitOutput, Unit>() {

  /**
   * The snapshot is ignored, so every start, including a restore, repeats the whole handshake from
   * the comms-version step.
   */
  override fun initialState(
    props: CardreaderIdentifier,
    snapshot: Snapshot?
  ): LcrInitState = WaitingForCommsVersion

  /**
   * Workers are only declared here. Once the state changes, any worker no longer declared is
   * cancelled, which is how earlier listeners and timers stop.
   */
  override fun render(
    renderProps: CardreaderIdentifier, // Used only for type-specific logic below.
    renderState: LcrInitState,
    context: RenderContext
  ) {
    // Logged on every render, including renders that do not change the state.
    logger.onRendered(renderState)
    when (renderState) {
      is WaitingForCommsVersion -> {

        // Only audio readers get a fallback timer, because only they can be R4 readers that never
        // report a comms version.
        if (renderProps is CardreaderIdentifier.AudioCardreaderIdentifier) {
          // If the state leaves WaitingForCommsVersion within R6_TIMEOUT_MS, this timer stops
          // being declared and never fires. Otherwise, after 3000 ms the reader is treated as an
          // R4.
          context.runningWorker(
            Worker.timer(R6_TIMEOUT_MS)
          ) {
            logcat(LogPriority.INFO) { "Timed out waiting for R6; must be an R4" }
            completeMagstripe()
          }
        }
        // The init message goes out in doAfterSubscribe, so replies such as OnCommsVersionAcquired
        // cannot arrive before this worker is listening.
        context.runningWorker(
          readerMessenger
            .responses
            .doAfterSubscribe {
              readerMessenger.send(
                lcrInitMessage(
                  renderProps,
                  initParameters
                )
              )
            }
            .asWorker(),
          "init_worker"
        ) { lcrMessage ->
          when (lcrMessage) {
            is OnCardReaderFeatureFailed -> return@runningWorker completeFailed(
              CardReaderFeatureFailed
            )
            is OnCardReaderFeatureInitialized -> {
              // Audio readers are told that the feature is up. The state does not change until the
              // comms version arrives.
              if (renderProps is AudioCardreaderIdentifier) {
                readerMessenger.send(AudioBackendMessage.AudioReaderFeatureInitialized)
              }
              return@runningWorker noAction()
            }
            is OnCommsVersionAcquired -> {
              // A comms version from an audio reader means it is an R6. The backend powers it on
              // and the type provider is set before the R6 permission check, so a rejected reader
              // is still recorded as R6.
              if (renderProps is AudioCardreaderIdentifier) {
                readerMessenger.send(AudioBackendMessage.PowerOnReader)
                // An audio reader that reports a comms version is an R6.
                lcrReaderTypeProvider.setType(CardData.ReaderType.R6)

                // When R6 is not allowed, the init messages for the other features below are never
                // sent.
                if (!initParameters.canUseR6) {
                  return@runningWorker completeFailed(R6NotAllowed)
                }
              }

              // The other feature subsystems are initialized here in a fixed order. The payment
              // feature takes the merchant category code and currency from the init parameters.
              readerMessenger.send(SystemFeatureMessage.InitializeSystemFeature)
              readerMessenger.send(EventLogFeatureMessage.InitializeEventLogFeature)
              readerMessenger.send(TamperFeatureMessage.InitializeTamperFeature)
              readerMessenger.send(PowerFeatureMessage.InitializePowerFeature)
              readerMessenger.send(UserInteractionFeatureMessage.InitializeUserInteractionFeature)
              readerMessenger.send(EcrFeatureMessage.InitializeEcrFeature)
              readerMessenger.send(CoreDumpFeatureMessage.InitializeCoreDumpFeature)
              readerMessenger.send(
                PaymentFeatureMessage.InitializePaymentFeature(
                  initParameters.mcc,
                  initParameters.currencyCode
                )
              )
              readerMessenger.send(SecureTouchFeatureMessage.InitializeSecureTouchFeature)
              // The state change is delegated to initializedReaderAction, which receives the
              // comms-version message.
              return@runningWorker action {
                initializedReaderAction(lcrMessage)
              }
            }
            else -> return@runningWorker noAction()
          }
        }
      }
      is WaitingForReaderReady -> {
        // No request is sent here; this worker only waits for the reader to report on its own that
        // it is ready.
        context.runningWorker(
          readerMessenger
            .responses
            .asWorker(),
          "init_worker"
        ) { lcrMessage ->
          if (lcrMessage is OnReaderReady) {
            // The reader type is first converted with LcrEnumUtilities.asLcrReaderType, and
            // readerReadyUpdate uses the converted value to choose the next state.
            val readerType = LcrEnumUtilities.asLcrReaderType(lcrMessage.readerType)
            return@runningWorker action(name = "safeAction") { readerReadyUpdate(readerType) }
          }
          return@runningWorker noAction()
        }
      }
      is WaitingForSerialNumber -> {
        // Sends RequestSystemInfo once listening has started. Only HardwareSerialNumberReceived is
        // acted on, so the other system-info replies are skipped in this state.
        context.runningWorker(
          readerMessenger
            .responses
            .doAfterSubscribe { readerMessenger.send(RequestSystemInfo) }
            .asWorker(),
          "systeminfo"
        ) { lcrMessage ->
          if (lcrMessage is HardwareSerialNumberReceived) {
            return@runningWorker action(name = "safeAction") {
              serialNumberUpdate(lcrMessage)
            }
          }
          return@runningWorker noAction()
        }
      }
      is WaitingForFirmwareVersion -> {
        // Sends nothing, because the system-info request from the serial-number state already
        // produces the firmware version reply, and this worker only picks it out.
        context.runningWorker(
          readerMessenger
            .responses
            .asWorker(),
          "systeminfo"
        ) { lcrMessage ->
          if (lcrMessage is FirmwareVersionReceived) {
            return@runningWorker action(name = "safeAction") {
              firmwareVersionUpdate(lcrMessage)
            }
          }
          return@runningWorker noAction()
        }
      }
      is WaitingForFeatureFlags -> {
        // This action is built once and shared by both branches below, so the move to the
        // tamper-status step is the same in both.
        val waitingForTamperStatusAction =
          action(name = "safeAction") { waitingForTamperStatusUpdate() }
        val systemFeatureFlags = initParameters.featureFlags()
        val cardReaderFeatureFlags = initParameters.lcrFeatureFlags()

        // When there are no flags of either kind, nothing is sent to the reader. Worker.from with
        // an empty block completes at once, so the state moves on straight away.
        if (systemFeatureFlags.isEmpty() && cardReaderFeatureFlags.isEmpty()) {
          context.runningWorker(
            Worker.from { },
            "features->tamper"
          ) { waitingForTamperStatusAction }
        } else {
          // The flags are set in two stages. Card reader flags go first, even if that list is
          // empty, and system flags are sent only after LcrFeatureFlagsSuccess. Only
          // FeatureFlagsSuccess from the second stage moves the state on.
          context.runningWorker(
            readerMessenger
              .responses
              .doAfterSubscribe {
                logcat(LogPriority.INFO) { "feature flags please" }
                readerMessenger.send(
                    CardReaderFeatureMessage.SetLcrFeatureFlags(
                            cardReaderFeatureFlags
                    )
                )
              }
              .asWorker(),
            "featureflags"
          ) { lcrMessage ->
            when (lcrMessage) {
              is LcrFeatureFlagsSuccess -> {
                readerMessenger.send(
                    SystemFeatureMessage.SetFeatureFlags(
                            systemFeatureFlags
                    )
                )
                return@runningWorker noAction()
              }
              is FeatureFlagsSuccess -> return@runningWorker waitingForTamperStatusAction
              is FeatureFlagsFailed, is LcrFeatureFlagsFailed ->
                return@runningWorker completeFailed(LcrFailure.FeatureFlagsFailed)
              else -> return@runningWorker noAction()
            }
          }
        }
      }
      is WaitingForTamperStatus -> {
        val readyAction = action(name = "safeAction") { readyUpdate() }
        // Whether tamper is checked depends on the reader type stored in this state and on
        // eligibility for Square card processing.
        val features = featuresFor(renderState.readerType, initParameters.eligibleForSquareCardProcessing)
        // Remote readers skip the tamper check when TCP bran is enabled.
        if (features.supportsTamper &&
          !(renderProps is CardreaderIdentifier.RemoteCardreaderIdentifier && tcpBranEnabled)
        ) {
          // ofType drops every response except OnTamperStatus. tamperStatusAction then receives
          // both the status and readyAction, so it can finish straight away or take a further
          // tamper step.
          context.runningWorker(
            readerMessenger
              .responses
              .ofType(TamperFeatureOutput.OnTamperStatus::class.java)
              .doAfterSubscribe { readerMessenger.send(RequestTamperStatus) }
              .asWorker(),
            "tamperstatus"
          ) { tamperStatus ->
            tamperStatusAction(readyAction, tamperStatus)
          }
        } else {
          // Readers without tamper support, and remote readers when tcpBranEnabled is set, go
          // straight to Ready through an empty worker that completes at once.
          context.runningWorker(Worker.from { }, "tamper->ready") {
            readyAction
          }
        }

      }
      is WaitingForTamperData -> {
        // Requests the raw tamper data and listens only for OnTamperData. The transition object
        // receives this workflow, the updater and the current WaitingForTamperData state.
        context.runningWorker(
          readerMessenger
            .responses
            .ofType(OnTamperData::class.java)
            .doAfterSubscribe { readerMessenger.send(TamperFeatureMessage.RequestTamperData) }
            .asWorker(),
          "tamperdata"
        ) { tamperData ->
          action("safeAction") { TamperDataTransition(this@LcrInitializationWorkflow, tamperData)(this, state as WaitingForTamperData) }
        }
      }
      is WaitingForTamperServer -> {
        // The worker stored in the state is run here, so the server request begins when this state
        // is first rendered and its result goes to tamperServerAction.
        context.runningWorker(renderState.tamperWorker) { response ->
          tamperServerAction(renderState, response)
        }
      }
      // Failed and Ready are terminal: they declare no workers, so every reader listener and timer
      // stops.
      Failed -> {
      }
      Ready -> {
      }
    }
  }

  /**
   * Returning no snapshot matches initialState, which ignores the snapshot.
   */
  override fun snapshotState(state: LcrInitState): Snapshot? = null

  /**
   * Wraps failedUpdate so that callers inside worker handlers can return a failure as a single
   * action.
   */
  private fun completeFailed(reason: LcrFailure): WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput> =
    action {
      failedUpdate(reason)
    }

  /**
   * Used only by the audio R6 timeout. It sets the state to Ready before emitting the output, and
   * it records R4 in the type provider.
   */
  private fun completeMagstripe(): WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput> =
    action {
      state = Ready
      lcrReaderTypeProvider.setType(CardData.ReaderType.R4)
      setOutput(MagstripeReady(CardreaderType.R4))
    }



  /**
   * Builds a damaged-reader report from the merchant token, the reader type converted with
   * toTarkinReaderType and the tamper bytes. It returns a worker that emits one SuccessOrFailure
   * when the service call finishes.
   */
  internal fun serverWorker(
    readerType: CardreaderType,
    tamperData: ByteArray
  ): Worker<SuccessOrFailure<ReportDamagedReaderResponse>> {
    val request = ReportDamagedReaderRequest.Builder()
      .merchant_token(initParameters.merchantToken)
      .reader_type(readerType.toTarkinReaderType())
      .tamper_data_message_bytes(
        tamperData.toByteString()
      ).build()
    // The call's result is converted to SuccessOrFailure, so a failed call reaches the workflow as
    // a value.
    return tamperService.send(request).successOrFailure().asWorker()
  }

  companion object {
    /**
     * Milliseconds an audio reader is given to report a comms version before it is treated as an
     * R4.
     */
    private const val R6_TIMEOUT_MS = 3000L
  }

  /**
   * Creates an [InitializeCardReaderFeature] message based upon the type of card reader.
   *
   * Each card reader type can require different init params.
   */
  private fun lcrInitMessage(
    identifier: CardreaderIdentifier,
    initParameters: CardreaderInitParameters
  ): InitializeCardReaderFeature = when (identifier) {
    is EmbeddedCardreaderIdentifier -> {
      // Embedded readers get the ECR init type, which takes the account's country code.
      InitializeCardReaderFeature(
        InitializeType.Ecr(initParameters.accountCountryCode),
        nativeLoggingEnabled
      )
    }
    is AudioCardreaderIdentifier, is BleCardreaderIdentifier -> {
      // Audio and BLE readers use the standard init type with no extra parameters.
      InitializeCardReaderFeature(
        InitializeType.Standard,
        nativeLoggingEnabled
      )
    }
    is RemoteCardreaderIdentifier, is InternalCardreaderIdentifier -> {
      // Remote and internal readers use the RPC init type with no native name.
      InitializeCardReaderFeature(
        InitializeType.Rpc(nativeName = null),
        nativeLoggingEnabled
      )
    }
    is TcpCardreaderIdentifier -> {
      // TCP readers use the RPC init type named after the identifier's own name.
      InitializeCardReaderFeature(
        InitializeType.Rpc(nativeName = identifier.name),
        nativeLoggingEnabled
      )
    }
    is UsbCardreaderIdentifier -> {
      // USB readers get the same standard init as audio and BLE readers. Every branch passes the
      // same nativeLoggingEnabled flag.
      InitializeCardReaderFeature(
          InitializeType.Standard,
          nativeLoggingEnabled
      )
    }
  }
}
