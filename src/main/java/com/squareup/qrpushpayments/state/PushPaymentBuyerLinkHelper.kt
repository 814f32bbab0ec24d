package com.squareup.qrpushpayments.state

/**
 * Builds the link a buyer opens to pay from a wallet.
 * Nothing in this app calls it: the payment engine is built with it for its QR and manual entry.
 */
class PushPaymentBuyerLinkHelper
