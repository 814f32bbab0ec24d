package com.squareup.cardreader.felica

/**
 * Times the medium waits of a FeliCa (e-money) card transaction. This build takes no e-money
 * payments: the payment core is given one and leaves it unused.
 */
class FelicaMediumTimeoutService
