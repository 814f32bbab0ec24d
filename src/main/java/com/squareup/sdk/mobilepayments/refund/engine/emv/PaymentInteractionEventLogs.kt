package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent

/** The event's kind, for logs: none of the card data it may carry. */
internal fun PaymentInteractionEvent.asLogString(): String = this::class.java.simpleName
