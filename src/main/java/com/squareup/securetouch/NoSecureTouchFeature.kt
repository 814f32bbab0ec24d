/*
 * Supplies the app-scope SecureTouchFeature binding. Both event streams are overridden to
 * Observable.never(), and every other member is delegated to the object from
 * Objects.allMethodsThrowUnsupportedOperation.
 */
package com.squareup.securetouch

import com.squareup.dagger.AppScope
import com.squareup.util.Objects
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class NoSecureTouchFeature @Inject constructor() :
  SecureTouchFeature by Objects.allMethodsThrowUnsupportedOperation("No secure touch here!") {

  /**
   * Never emits and never completes, so subscribers receive no events.
   */
  override fun eventsFromReader(): Observable<SecureTouchFeatureEvent> = Observable.never()

  override fun eventsForReader(): Observable<SecureTouchApplicationEvent> = Observable.never()
}
