package com.squareup.securetouch

import kotlinx.serialization.KSerializer

/** The serializer [SecureTouchFeatureEventSerializerProvider] gives, registering each event. */
internal object SecureTouchFeatureEventSerializer :
  KSerializer<SecureTouchFeatureEvent> by SecureTouchFeatureEventSerializerProvider()
