package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Happy path to the next step in the workflow when reader tamper status is received
 *
 *  Transitions from [WaitingForTamperStatus] to [Ready].
 */
internal object TamperStatusToReadyAction :
  (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForTamperStatus) -> Unit {

  override fun invoke(
    updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater,
    renderState: LcrInitState.WaitingForTamperStatus
  ) {
    updater.state = LcrInitState.Ready
    // This path always reports NotTampered. It emits SmartReady with the type, comms version,
    // firmware and serial number collected in earlier steps.
    updater.setOutput(
      LcrInitOutput.SmartReady(
        readerType = renderState.readerType,
        commsVersion = renderState.commsVersion,
        readerProperties = ReaderProperties(
          tamperState = TamperState.NotTampered,
          firmwareVersion = renderState.firmwareVersion,
          serialNumber = renderState.serialNumber
        )
      )
    )
  }
}
