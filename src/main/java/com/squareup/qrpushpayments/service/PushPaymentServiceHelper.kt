package com.squareup.qrpushpayments.service

/**
 * Calls the server's wallet (push) payments.
 * Nothing in this app calls it: the payment engine is built with it for its QR and manual entry.
 */
class PushPaymentServiceHelper
