package com.squareup.sdk.mobilepayments.payment.engine

/**
 * Completes immediately without doing any work.
 */
private suspend fun instantWorker() = Unit
