/*
 * Round-trips each of the three PIN-entry states through kotlinx ProtoBuf, both alone in
 * SecureTouchPinRequestData and wrapped in an EnableSecureTouch event. Each decode must give back
 * an equal value.
 */
package com.squareup.securetouch

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The ProtoBuf format is experimental kotlinx.serialization API and needs this opt-in.
 */
@OptIn(ExperimentalSerializationApi::class)
class SecureTouchPinRequestDataTest {
  @Test fun everyPinEntryStateSerializes() {
    for (state in listOf(PinFirstTry, PinRetry, PinLastTry)) {
      val data = SecureTouchPinRequestData(state, pinBypassEnabled = true)
      // Typed as SecureTouchFeatureEvent so that the reified encode and decode calls use that
      // type's serializer, not the subtype's.
      val event: SecureTouchFeatureEvent = SecureTouchFeatureEvent.EnableSecureTouch(data)

      assertEquals(data, ProtoBuf.decodeFromByteArray<SecureTouchPinRequestData>(ProtoBuf.encodeToByteArray(data)))
      assertEquals(event, ProtoBuf.decodeFromByteArray<SecureTouchFeatureEvent>(ProtoBuf.encodeToByteArray(event)))
    }
  }
}
