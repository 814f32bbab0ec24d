package com.squareup.cdx.payment

import okio.ByteString

/** A read of NFC records, answering the card's request for a merchant id with [merchantIdSecret]. */
data class RecordInteractionRequest(val merchantIdSecret: ByteString)
