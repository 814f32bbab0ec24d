/*
 * Builds the next state when tamper data arrives from the reader. Each field of the waiting state
 * is copied over, and a server worker is created from the reader type and the raw bytes of the
 * tamper message. This class is the only place in this code where that worker is made.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.TamperFeatureOutput
import com.squareup.workflow1.WorkflowAction

/**
 * Moves from [LcrInitState.WaitingForTamperData] to [LcrInitState.WaitingForTamperServer],
 * starting the server worker for the received tamper data.
 */
internal class TamperDataTransition(
  private val workflow: LcrInitializationWorkflow,
  private val tamperData: TamperFeatureOutput.OnTamperData
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForTamperData) -> Unit {

  override fun invoke(updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, currentState: LcrInitState.WaitingForTamperData) {
    // Only tamperWorker is new. The other fields carry over so that the later Ready output can
    // still report the reader type, comms version, serial number and firmware version.
    updater.state = LcrInitState.WaitingForTamperServer(
      commsVersion = currentState.commsVersion,
      readerType = currentState.readerType,
      tamperWorker = workflow.serverWorker(
        readerType = currentState.readerType,
        tamperData = tamperData.tamperData.toByteArray()
      ),
      tamperStatus = currentState.tamperStatus,
      serialNumber = currentState.serialNumber,
      firmwareVersion = currentState.firmwareVersion,
    )
  }
}
