package com.squareup.cardreader.felica

/**
 * Times the long waits of a FeliCa (e-money) card transaction. This build takes no e-money
 * payments: the payment core is given one and leaves it unused.
 */
class FelicaLongTimeoutService
