package com.squareup.securetouch

import kotlinx.serialization.KSerializer

/** The serializer [SecureTouchPinEntryStateSerializerProvider] gives, registering each state. */
internal object SecureTouchPinEntryStateSerializer :
  KSerializer<SecureTouchPinEntryState> by SecureTouchPinEntryStateSerializerProvider()
