package com.squareup.util.rx2

import io.reactivex.Observable

/** Maps each item with [mapper], leaving out those it maps to null. */
fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> =
  concatMap { item -> mapper(item)?.let { Observable.just(it) } ?: Observable.empty() }
