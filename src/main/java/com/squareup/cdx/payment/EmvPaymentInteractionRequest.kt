package com.squareup.cdx.payment

/** An EMV payment of [amountAuthorized], in the currency's minor units. */
data class EmvPaymentInteractionRequest(val amountAuthorized: Long)
