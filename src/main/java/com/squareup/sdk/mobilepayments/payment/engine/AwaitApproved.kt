package com.squareup.sdk.mobilepayments.payment.engine

import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/**
 * Suspends until [single] emits its value and returns it.
 */
suspend fun awaitApproved(single: Single<Any>): Any = single.await()
