package com.squareup.tmn.miryo

/**
 * Delays the retries of an e-money transaction whose result is unknown (miryo). This build takes
 * no e-money payments: the payment core is given one and leaves it unused.
 */
class MiryoWorkerDelayer
