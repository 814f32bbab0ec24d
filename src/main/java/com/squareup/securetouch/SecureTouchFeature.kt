package com.squareup.securetouch

import io.reactivex.Observable

/** The secure-touch feature of a reader: its requests, and the app's answers to it. */
interface SecureTouchFeature {
  fun eventsFromReader(): Observable<SecureTouchFeatureEvent>

  fun eventsForReader(): Observable<SecureTouchApplicationEvent>
}
