/*
 * Holds one reader's initialization states in the order the LcrInitUpdates functions move through
 * them. Each data class carries forward the comms version, reader type, serial number and firmware
 * version learned so far. Each updater casts the current state to the one it expects, so the
 * fields written by one step reach the next.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.workflow1.Worker

/**
 * The steps of [LcrInitializationWorkflow], in order; each keeps what the steps before learned of
 * the reader.
 */
sealed class LcrInitState {
  /**
   * The starting state, in which nothing is known of the reader until it reports its comms
   * version.
   */
  data object WaitingForCommsVersion : LcrInitState()

  /**
   * initializedReaderAction enters this state, and readerReadyUpdate casts to it.
   */
  data class WaitingForReaderReady(val commsVersion: String) : LcrInitState()

  data class WaitingForSerialNumber(
    val commsVersion: String,
    val readerType: CardreaderType,
  ) : LcrInitState()

  data class WaitingForFirmwareVersion(
    val commsVersion: String,
    val readerType: CardreaderType,
    val serialNumber: String,
  ) : LcrInitState()

  /**
   * This state carries the same fields as WaitingForTamperStatus; waitingForTamperStatusUpdate
   * casts to it before moving on.
   */
  data class WaitingForFeatureFlags(
    val commsVersion: String,
    val readerType: CardreaderType,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()

  data class WaitingForTamperStatus(
    val commsVersion: String,
    val readerType: CardreaderType,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()

  data class WaitingForTamperData(
    val commsVersion: String,
    val readerType: CardreaderType,
    val tamperStatus: TamperStatus,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()

  /** The tamper data is on its way to the server; [tamperWorker] is that one request. */
  data class WaitingForTamperServer(
    val commsVersion: String,
    val readerType: CardreaderType,
    val tamperWorker: Worker<SuccessOrFailure<ReportDamagedReaderResponse>>,
    val tamperStatus: TamperStatus,
    val serialNumber: String,
    val firmwareVersion: String,
  ) : LcrInitState()

  data object Ready : LcrInitState()

  /**
   * failedUpdate sets this state and sends the reason as output, so the state itself keeps no
   * reason.
   */
  data object Failed : LcrInitState()
}
