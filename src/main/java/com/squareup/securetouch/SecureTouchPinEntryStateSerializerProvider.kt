package com.squareup.securetouch

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Serializer for the sealed SecureTouchPinEntryState hierarchy, registering each subclass.
@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
@OptIn(InternalSerializationApi::class)
internal object SecureTouchPinEntryStateSerializerProvider : Function0<KSerializer<SecureTouchPinEntryState>> {
  /** The serial name is the fully qualified class name. */
  override fun invoke(): KSerializer<SecureTouchPinEntryState> = SealedClassSerializer(
    "com.squareup.securetouch.SecureTouchPinEntryState",
    SecureTouchPinEntryState::class,
    arrayOf(PinFirstTry::class, PinRetry::class, PinLastTry::class),
    arrayOf(PinFirstTry.serializer(), PinRetry.serializer(), PinLastTry.serializer()),
  )
}
