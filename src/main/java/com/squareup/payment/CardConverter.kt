package com.squareup.payment

/**
 * Turns a card's typed-in details into a payment card.
 * Nothing in this app calls it: the payment engine is built with it for its QR and manual entry.
 */
class CardConverter
