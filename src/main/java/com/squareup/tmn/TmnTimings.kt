package com.squareup.tmn

/**
 * The timings of a TMN (e-money) transaction. This build takes no e-money payments: the payment
 * core is given one and leaves it unused.
 */
class TmnTimings
