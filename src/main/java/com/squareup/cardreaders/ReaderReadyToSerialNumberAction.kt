package com.squareup.cardreaders

import com.squareup.cardreader.LcrEnumUtilities
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.workflow1.WorkflowAction

/**
 * Happy path to the next step in the workflow when reader state is received.
 *
 *  Transitions from [WaitingForReaderReady] to [WaitingForSerialNumber].
 */
internal class ReaderReadyToSerialNumberAction(
  private val readerType: CrCardreaderType
) : (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForReaderReady) -> Unit {

  override fun invoke(
    updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater,
    renderState: LcrInitState.WaitingForReaderReady
  ) {
    // The reader type is converted from the lcr enum to the POS enum with toPosEnum. The comms
    // version carries over unchanged.
    updater.state = LcrInitState.WaitingForSerialNumber(
      commsVersion = renderState.commsVersion,
      readerType = LcrEnumUtilities.toPosEnum(readerType)
    )
  }
}
