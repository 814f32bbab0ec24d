package com.squareup.cdx.payment

/** A read of the Apple Wallet pass a phone holds under one of [merchantIds]. */
data class AppleVasInteractionRequest(val merchantIds: List<String>)
