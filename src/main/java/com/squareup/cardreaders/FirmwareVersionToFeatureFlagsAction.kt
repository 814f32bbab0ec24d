/*
 * Moves reader initialization from waiting for the firmware version to waiting for feature flags.
 * It carries over the comms version, reader type and serial number from the current state and adds
 * the firmware version taken from the reader message given to the constructor.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SystemFeatureOutput
import com.squareup.workflow1.WorkflowAction

/**
 * Happy path to the next step in the workflow when firmware version is received.
 *
 *  Transitions from [WaitingForFirmwareVersion] to [WaitingForFeatureFlags].
 */
internal class FirmwareVersionToFeatureFlagsAction(
  private val lcrMessage: ReaderMessage.ReaderOutput
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForFirmwareVersion) -> Unit {

    override fun invoke(
      updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater,
      renderState: LcrInitState.WaitingForFirmwareVersion
    ) {
    // The cast assumes the message is FirmwareVersionReceived; any other reader output throws a
    // ClassCastException here.
    updater.state = LcrInitState.WaitingForFeatureFlags(
      commsVersion = renderState.commsVersion,
      readerType = renderState.readerType,
      serialNumber = renderState.serialNumber,
      firmwareVersion = (lcrMessage as SystemFeatureOutput.FirmwareVersionReceived).fwVersion
    )
  }
}
