/*
 * Builds 32-character hex ids from random UUIDs with the dashes removed. The miryo variant
 * overwrites the first seven characters with "miryoCR", so it also stays 32 characters long.
 */
package com.squareup.cdx.tmn

import java.util.UUID

import javax.inject.Inject

class TmnTransactionIdGenerator @Inject constructor() {

  internal fun generateTransactionId(): String =
    UUID.randomUUID().toString().replace("-", "")

  internal fun generateMiryoTransactionId() =
    generateTransactionId().replaceRange(0, 7, "miryoCR")
}
