/*
 * Ends initialization once the tamper server result is known. It sets the Ready state and emits a
 * single SmartReady output that combines the reader details held in WaitingForTamperServer with
 * the resolved tamper state.
 */
package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Moves from [LcrInitState.WaitingForTamperServer] to [LcrInitState.Ready] and emits the reader
 * properties with the resolved [tamperState].
 */
internal class TamperServerTransition(
  private val tamperState: TamperState
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForTamperServer) -> Unit {

  override fun invoke(updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, currentState: LcrInitState.WaitingForTamperServer) {
    with(updater) {
      state = LcrInitState.Ready
      // tamperState comes from the constructor, not from currentState. The tamperStatus the reader
      // reported earlier is left out of the output.
      setOutput(LcrInitOutput.SmartReady(
        readerType = currentState.readerType,
        commsVersion = currentState.commsVersion,
        readerProperties = ReaderProperties(
          tamperState = tamperState,
          firmwareVersion = currentState.firmwareVersion,
          serialNumber = currentState.serialNumber,
        )
      ))
    }
  }
}
