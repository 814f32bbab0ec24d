/*
 * Turns the server's reply to a damaged reader report into a final tamper state, then returns a
 * workflow action that sets the init state to Ready and emits SmartReady with that tamper state.
 * The tamper status the reader reported decides whether the reader counts as tampered. Whether the
 * server call succeeded decides which strings describe it.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.TamperFeatureMessage
import com.squareup.cardreader.TamperFeatureOutput
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.logcat

/**
 * Turns the server's answer to a damaged reader report into the final [TamperState].
 */
internal class ReportDamagedReaderResponseHandler(
  private val renderState: LcrInitState.WaitingForTamperServer,
  private val initializationWorkflow: LcrInitializationWorkflow
) :
  (SuccessOrFailure<ReportDamagedReaderResponse>) -> WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput> {
  override fun invoke(
    serverResponse: SuccessOrFailure<ReportDamagedReaderResponse>
  ): WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput> {
    // An unknown status counts as tampered, so a reader that cannot prove it is normal is never
    // reported clean; a flagged status counts as not tampered.
    val isTampered = when (renderState.tamperStatus) {
      TamperFeatureOutput.TamperStatus.TamperStatusTampered,
      TamperFeatureOutput.TamperStatus.TamperStatusUnknown -> true
      TamperFeatureOutput.TamperStatus.TamperStatusNormal,
      TamperFeatureOutput.TamperStatus.TamperStatusFlagged -> false
    }
    val tamperStatus =
      when (serverResponse) {
        is SuccessOrFailure.HandleSuccess -> {
          when {
            isTampered -> {
              val tamperedStrings = serverResponse.response.status
              TamperState.Tampered.TamperedWithServerStrings(
                tamperedStrings.localized_title,
                tamperedStrings.localized_description,
                serverResponse.response.warranty_url
              )
            }
            else -> {
              // On success for a reader that is not tampered, the reader is told to clear its
              // flagged status before it is reported as NotTampered.
              initializationWorkflow.readerMessenger.send(TamperFeatureMessage.ClearFlaggedStatus)
              TamperState.NotTampered
            }
          }
        }
        is SuccessOrFailure.ShowFailure -> {
          // A failed report only logs a warning, and a tampered reader falls back to default
          // strings instead of the server's.
          initializationWorkflow.logcat(LogPriority.WARN, "LcrInitializationWorkflow") {
            "Tamper data failed to send"
          }
          when {
            isTampered ->
              TamperState.Tampered.TamperedUseDefaultStrings
            else ->
              TamperState.NotTampered
          }
        }
      }
    // The reader type, comms version, firmware and serial number come from the state current when
    // the action runs, not from the captured renderState; only the tamper state is fixed here.
    return initializationWorkflow.safeAction<LcrInitState.WaitingForTamperServer> { currentState ->
      state = LcrInitState.Ready
      setOutput(
        LcrInitOutput.SmartReady(
          readerType = currentState.readerType,
          commsVersion = currentState.commsVersion,
          readerProperties = ReaderProperties(
            tamperState = tamperStatus,
            firmwareVersion = currentState.firmwareVersion,
            serialNumber = currentState.serialNumber
          )
        )
      )
    }
  }
}
