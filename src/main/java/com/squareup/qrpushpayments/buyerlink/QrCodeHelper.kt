package com.squareup.qrpushpayments.buyerlink

/**
 * Draws the QR code a buyer scans to pay.
 * Nothing in this app calls it: the payment engine is built with it for its QR and manual entry.
 */
class QrCodeHelper
