package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnCommsVersionAcquired
import com.squareup.cardreader.SystemFeatureOutput.FirmwareVersionReceived
import com.squareup.cardreader.SystemFeatureOutput.HardwareSerialNumberReceived
import com.squareup.cardreader.TamperFeatureOutput.OnTamperStatus
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.workflow1.WorkflowAction

// The steps of LcrInitializationWorkflow. Each runs from the state its worker was rendered in,
// which is the only state its messages are handled in.

private typealias LcrInitUpdater = WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater

/** The reader gave its comms version: wait for it to report ready. */
internal fun LcrInitUpdater.initializedReaderAction(message: OnCommsVersionAcquired) {
  state = LcrInitState.WaitingForReaderReady(message.commsVersion)
}

internal fun LcrInitUpdater.readerReadyUpdate(readerType: CrCardreaderType) =
  ReaderReadyToSerialNumberAction(readerType)(this, state as LcrInitState.WaitingForReaderReady)

internal fun LcrInitUpdater.serialNumberUpdate(message: HardwareSerialNumberReceived) =
  SerialNumberToFirmwareVersionAction(message)(this, state as LcrInitState.WaitingForSerialNumber)

internal fun LcrInitUpdater.firmwareVersionUpdate(message: FirmwareVersionReceived) =
  FirmwareVersionToFeatureFlagsAction(message)(this, state as LcrInitState.WaitingForFirmwareVersion)

internal fun LcrInitUpdater.waitingForTamperStatusUpdate() =
  FeatureFlagsToTamperStatusAction(this, state as LcrInitState.WaitingForFeatureFlags)

internal fun LcrInitUpdater.readyUpdate() =
  TamperStatusToReadyAction(this, state as LcrInitState.WaitingForTamperStatus)

/** Initialization stops for [reason], which goes to the parent. */
internal fun LcrInitUpdater.failedUpdate(reason: LcrFailure) {
  state = LcrInitState.Failed
  setOutput(LcrInitOutput.Failed(reason))
}

/** Ready for a normal tamper status, else on to the tamper data. */
internal fun LcrInitializationWorkflow.tamperStatusAction(
  readyAction: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>,
  message: OnTamperStatus,
) = TamperStatusActionMapper(readyAction, this)(message)

/** Ready, with the tamper state the server's answer gives. */
internal fun LcrInitializationWorkflow.tamperServerAction(
  renderState: LcrInitState.WaitingForTamperServer,
  response: SuccessOrFailure<ReportDamagedReaderResponse>,
) = ReportDamagedReaderResponseHandler(renderState, this)(response)
