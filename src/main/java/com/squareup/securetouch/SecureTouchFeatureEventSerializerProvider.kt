package com.squareup.securetouch

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Serializer for the sealed SecureTouchFeatureEvent hierarchy, registering each subclass.
@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
@OptIn(InternalSerializationApi::class)
internal object SecureTouchFeatureEventSerializerProvider : Function0<KSerializer<SecureTouchFeatureEvent>> {
  /** The serial name is the fully qualified class name. */
  override fun invoke(): KSerializer<SecureTouchFeatureEvent> = SealedClassSerializer(
    "com.squareup.securetouch.SecureTouchFeatureEvent",
    SecureTouchFeatureEvent::class,
    arrayOf(SecureTouchFeatureEvent.EnableSecureTouch::class, SecureTouchFeatureEvent.DisableSecureTouch::class),
    arrayOf(SecureTouchFeatureEvent.EnableSecureTouch.serializer(), SecureTouchFeatureEvent.DisableSecureTouch.serializer()),
  )
}
