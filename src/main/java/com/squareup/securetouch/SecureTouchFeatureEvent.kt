package com.squareup.securetouch

import kotlinx.serialization.Serializable

/** What a secure-touch reader asks of the app. */
@Serializable(with = SecureTouchFeatureEventSerializer::class)
sealed class SecureTouchFeatureEvent {
  /** Show the secure PIN pad for [pinRequestData]. */
  @Serializable
  data class EnableSecureTouch(val pinRequestData: SecureTouchPinRequestData) : SecureTouchFeatureEvent()

  /** Take the secure PIN pad away. */
  @Serializable
  data object DisableSecureTouch : SecureTouchFeatureEvent()
}
