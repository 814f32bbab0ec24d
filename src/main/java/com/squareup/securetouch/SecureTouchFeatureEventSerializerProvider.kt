package com.squareup.securetouch

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Serializer for the sealed SecureTouchFeatureEvent hierarchy, with no registered subclasses.
@Suppress("SERIALIZER_TYPE_INCOMPATIBLE")
internal object SecureTouchFeatureEventSerializerProvider : Function0<KSerializer<SecureTouchFeatureEvent>> {
  /**
   * The serial name is the fully qualified class name; the empty arrays register no subclass
   * serializers.
   */
  override fun invoke(): KSerializer<SecureTouchFeatureEvent> = SealedClassSerializer("com.squareup.securetouch.SecureTouchFeatureEvent", SecureTouchFeatureEvent::class, arrayOf(), arrayOf(), arrayOf())
}
