/*
 * Defines two protobuf-serializable outputs of a record payment feature. One carries a uid with
 * its length. The other carries a completed record request's application type, merchant id, uid,
 * index, total index, record data and result code. Both override equals and hashCode so byte array
 * fields match by content.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
sealed interface RecordPaymentFeatureOutput : PaymentFeatureOutput {
  /**
   * Equality requires both uid and uidLength to match, and nothing here checks that uidLength
   * equals uid.size.
   */
  @Serializable
  data class OnMidRequest(
    @ProtoNumber(1) val uid: ByteArray,
    @ProtoNumber(2) val uidLength: Int
  ) : RecordPaymentFeatureOutput {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnMidRequest) return false
      if (!uid.contentEquals(other.uid)) return false
      if (uidLength != other.uidLength) return false
      return true
    }

    override fun hashCode(): Int {
      var result = uid.contentHashCode()
      // Each field folds in as result * 37 + fieldHash, in the order equals checks them; for
      // example, a content hash of 5 and a uidLength of 2 give 5 * 37 + 2 = 187.
      result = result * 37 + uidLength.hashCode()
      return result
    }
  }

  @Serializable
  data class OnRecordRequestComplete(
    @ProtoNumber(1) val applicationType: NdefApplicationType,
    @ProtoNumber(2) val merchantId: ByteArray,
    @ProtoNumber(3) val uid: ByteArray,
    @ProtoNumber(4) val index: Int,
    @ProtoNumber(5) val totalIndex: Int,
    @ProtoNumber(6) val recordData: RecordData,
    @ProtoNumber(7) val resultCode: Int
  ) : RecordPaymentFeatureOutput {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is OnRecordRequestComplete) return false
      if (applicationType != other.applicationType) return false
      if (!merchantId.contentEquals(other.merchantId)) return false
      if (!uid.contentEquals(other.uid)) return false
      if (index != other.index) return false
      if (totalIndex != other.totalIndex) return false
      // recordData and applicationType compare through their own equals, so deep comparison
      // depends on those types.
      if (recordData != other.recordData) return false
      if (resultCode != other.resultCode) return false
      return true
    }

    /**
     * Only fields that equals compares feed the hash, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
      var result = applicationType.hashCode()
      result = result * 37 + merchantId.contentHashCode()
      result = result * 37 + uid.contentHashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + totalIndex.hashCode()
      result = result * 37 + recordData.hashCode()
      result = result * 37 + resultCode.hashCode()
      return result
    }
  }
}
