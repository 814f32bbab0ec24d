package com.squareup.securetouch

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Serializer for the sealed SecureTouchPinEntryState hierarchy, with no registered subclasses.
@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
internal object SecureTouchPinEntryStateSerializerProvider : Function0<KSerializer<SecureTouchPinEntryState>> {
  /**
   * The serial name is the fully qualified class name; the empty arrays register no subclass
   * serializers.
   */
  override fun invoke(): KSerializer<SecureTouchPinEntryState> = SealedClassSerializer("com.squareup.securetouch.SecureTouchPinEntryState", SecureTouchPinEntryState::class, arrayOf(), arrayOf(), arrayOf())
}
