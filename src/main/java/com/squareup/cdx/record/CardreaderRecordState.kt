/*
 * States of a reader record flow. Each state carries the reader, which can be null only in
 * QueryingCapabilities and WaitingToStart; Started, EnsuringRecordV2 and Cancelling require a
 * connected smart reader. Every state is also a DebugMessage.
 */
package com.squareup.cdx.record

import com.squareup.cardreaders.Cardreader.Connected.ConnectedSmart
import com.squareup.cdx.analytics.DebugMessage

sealed class CardreaderRecordState : DebugMessage {
  abstract val reader: ConnectedSmart?

  data class QueryingCapabilities(override val reader: ConnectedSmart?) : CardreaderRecordState()

  data class WaitingToStart(
    override val reader: ConnectedSmart?,
    val canUseSecureStorage: Boolean
  ) : CardreaderRecordState()

  data class Started(
    override val reader: ConnectedSmart,
    val canUseSecureStorage: Boolean,
    val merchantIdSecret: ByteArray? = null
  ) : CardreaderRecordState() {
    // Written by hand because data-class equality compares a ByteArray by reference. This version
    // compares merchantIdSecret by content, treats two nulls as equal, and treats null versus
    // non-null as unequal.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as Started

      if (reader != other.reader) return false
      if (canUseSecureStorage != other.canUseSecureStorage) return false
      if (merchantIdSecret != null) {
        if (other.merchantIdSecret == null) return false
        if (!merchantIdSecret.contentEquals(other.merchantIdSecret)) return false
      } else if (other.merchantIdSecret != null) return false

      return true
    }

    // Kept in step with equals: it hashes the secret's contents, or uses 0 when the secret is
    // null, so any two equal Started values hash alike.
    override fun hashCode(): Int {
      var result = reader.hashCode()
      result = 31 * result + canUseSecureStorage.hashCode()
      result = 31 * result + (merchantIdSecret?.contentHashCode() ?: 0)
      return result
    }
  }

  data class EnsuringRecordV2(override val reader: ConnectedSmart) : CardreaderRecordState()

  data class Cancelling(override val reader: ConnectedSmart) : CardreaderRecordState()
}
