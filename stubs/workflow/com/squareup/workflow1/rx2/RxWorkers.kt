// Stand-in for the Workflow library's RxJava 2 workers.
package com.squareup.workflow1.rx2

import com.squareup.workflow1.Worker
import com.squareup.workflow1.asWorker
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

/** A worker that subscribes to this observable while it runs and emits each of its items. */
public fun <T : Any> Observable<T>.asWorker(): Worker<T> = asFlow().asWorker()

/** A worker that subscribes to this single when it starts and emits its value. */
public fun <T : Any> Single<T>.asWorker(): Worker<T> = Worker.from { await() }
