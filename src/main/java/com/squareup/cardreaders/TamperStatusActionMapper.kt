/*
 * Turns each tamper status message from the reader into the workflow action to apply. A normal
 * status reuses the action supplied by the caller. Every other status builds an update that copies
 * the reader details from WaitingForTamperStatus into WaitingForTamperData with the reported
 * status. That update is wrapped in RenderTamperStatusSafeAction, so it changes nothing if the
 * state has already moved on.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.TamperFeatureOutput
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action

/**
 * Maps a tamper status message to [readyAction] when the status is normal, otherwise to a
 * transition that waits for the tamper data.
 */
internal class TamperStatusActionMapper(
  private val readyAction: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>,
  private val workflow: LcrInitializationWorkflow,
) : (TamperFeatureOutput.OnTamperStatus) -> WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput> {

  override fun invoke(
    lcrMessage: TamperFeatureOutput.OnTamperStatus
  ): WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput> = when (lcrMessage.tamperStatus) {
    // The `when` is an expression with no else branch, so it must cover every TamperStatus value
    // to compile.
    TamperFeatureOutput.TamperStatus.TamperStatusNormal -> readyAction
    // Unknown is not treated as normal; it still leads to waiting for tamper data.
    TamperFeatureOutput.TamperStatus.TamperStatusUnknown -> {
      // The lambda captures lcrMessage, so the new state records the status this message carried,
      // for example Unknown in this branch.
      val update: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater.(LcrInitState.WaitingForTamperStatus) -> Unit = {
        state = LcrInitState.WaitingForTamperData(
          commsVersion = it.commsVersion,
          readerType = it.readerType,
          tamperStatus = lcrMessage.tamperStatus,
          serialNumber = it.serialNumber,
          firmwareVersion = it.firmwareVersion,
        )
      }
      // The name lambda and the wrapper both use the literal "safeAction". The wrapper's copy is
      // the one passed to defaultOnFailedCast on a mismatch.
      workflow.action(
        {"safeAction"},
        RenderTamperStatusSafeAction("safeAction", update, workflow)
      )
    }
    // Flagged and Tampered share one branch, and its update matches the Unknown branch. Each
    // branch stores the status from the message.
    TamperFeatureOutput.TamperStatus.TamperStatusFlagged,
    TamperFeatureOutput.TamperStatus.TamperStatusTampered -> {
      val update: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater.(LcrInitState.WaitingForTamperStatus) -> Unit = {
        state = LcrInitState.WaitingForTamperData(
          commsVersion = it.commsVersion,
          readerType = it.readerType,
          tamperStatus = lcrMessage.tamperStatus,
          serialNumber = it.serialNumber,
          firmwareVersion = it.firmwareVersion,
        )
      }
      workflow.action(
        {"safeAction"},
        RenderTamperStatusSafeAction("safeAction", update, workflow)
      )
    }
  }
}
