package com.squareup.cardreaders

import io.reactivex.Observable

/**
 * Subscribes to this observable, then runs [action]: what [action] makes the source emit, even at
 * once, reaches the subscriber.
 */
fun <T : Any> Observable<T>.doAfterSubscribe(action: () -> Unit): Observable<T> =
  Observable.create { emitter ->
    emitter.setDisposable(subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete))
    action()
  }
