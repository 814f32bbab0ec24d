package com.squareup.sdk.mobilepayments.services.refund

import com.google.gson.annotations.SerializedName

/** An AES [key] (Base64), and the [sealedTicket] that names it to the server. */
data class EbtEncryptionKey(
  val key: String = "",
  @SerializedName("sealed_ticket") val sealedTicket: String = "",
)
