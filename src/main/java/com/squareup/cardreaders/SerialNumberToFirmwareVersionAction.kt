package com.squareup.cardreaders

import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SystemFeatureOutput
import com.squareup.workflow1.WorkflowAction

/**
 * Happy path to the next step in the workflow when serial number is received.
 *
 *  Transitions from [WaitingForSerialNumber] to [WaitingForFirmwareVersion].
 */
internal class SerialNumberToFirmwareVersionAction(
  val lcrMessage: ReaderMessage.ReaderOutput
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForSerialNumber) -> Unit {

  override fun invoke(
    updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater,
    renderState: LcrInitState.WaitingForSerialNumber
  ) {
    // The message must be a HardwareSerialNumberReceived. Any other reader output throws
    // ClassCastException when this action runs.
    updater.state = LcrInitState.WaitingForFirmwareVersion(
      commsVersion = renderState.commsVersion,
      readerType = renderState.readerType,
      serialNumber = (lcrMessage as SystemFeatureOutput.HardwareSerialNumberReceived).hardwareSerialNumber
    )
  }
}
