package com.squareup.cdx.payment

/** The result that ends one reader's EMV payment. */
data class CardreaderEmvCompletion(override val event: PaymentInteractionEvent) : EmvCardreaderPaymentOutput
