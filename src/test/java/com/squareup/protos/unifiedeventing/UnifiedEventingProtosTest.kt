/*
 * Checks the unified-eventing protocol buffer messages through their adapters. A batch request and
 * its response must decode back equal to what was encoded. Redacting a message must clear only the
 * session token. Bytes that carry an enum number and a field the schema lacks must decode without
 * error and be written back unchanged. The first two tests start from one fully filled message
 * held in a field.
 */
package com.squareup.protos.unifiedeventing

import com.squareup.protos.unifiedeventing.messages.Application
import com.squareup.protos.unifiedeventing.messages.BuildType
import com.squareup.protos.unifiedeventing.messages.Context
import com.squareup.protos.unifiedeventing.messages.Device
import com.squareup.protos.unifiedeventing.messages.OperatingSystem
import com.squareup.protos.unifiedeventing.messages.OperatingSystemName
import com.squareup.protos.unifiedeventing.messages.Session
import com.squareup.protos.unifiedeventing.messages.TrackMessage
import com.squareup.protos.unifiedeventing.messages.UnifiedEventingMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class UnifiedEventingProtosTest {
  /**
   * Every part of the context is filled, so both the round trip and the redaction reach nested
   * messages; the session has a token and a start time of 5.
   */
  private val message = UnifiedEventingMessage(
    message_id = "m-1",
    enqueued_at_millis = 1_700_000_000_000L,
    entity_type = "device",
    entity_id = "install-1",
    context = Context.Builder()
      .device(Device.Builder().installation_id("install-1").model("Pixel").is_tablet(false).build())
      .application(Application.Builder().name("app").build_type(BuildType.BETA).build())
      .os(OperatingSystem(name = OperatingSystemName.ANDROID, version = "15"))
      .session(Session("session-secret", 5L))
      .build(),
    message = TrackMessage(event = "Login", raw_event_data = "{\"a\":1}"),
  )

  @Test fun encodeThenDecodeGivesAnEqualMessage() {
    // The two messages differ only in message_id, so equality after decoding shows that the
    // repeated field keeps both entries in order.
    val batch = SendUnifiedEventingBatchRequest(messages = listOf(message, message.copy(message_id = "m-2")))
    val bytes = SendUnifiedEventingBatchRequest.ADAPTER.encode(batch)
    assertEquals(batch, SendUnifiedEventingBatchRequest.ADAPTER.decode(bytes))

    val reply = SendUnifiedEventingBatchResponse(errors = listOf(Error("m-2", "bad")), success_count = 1)
    assertEquals(reply, SendUnifiedEventingBatchResponse.ADAPTER.decode(SendUnifiedEventingBatchResponse.ADAPTER.encode(reply)))
  }

  @Test fun redactHidesTheSessionToken() {
    val redacted = UnifiedEventingMessage.ADAPTER.redact(message)
    assertNull(redacted.context!!.session!!.token)
    assertEquals(5L, redacted.context!!.session!!.start_millis)
    assertEquals("Login", redacted.message!!.event)
    // Even the unredacted message's toString must leave the token's text out.
    assertFalse(message.toString().contains("session-secret"))
  }

  @Test fun unknownFieldsAndUnknownEnumNumbersSurviveARoundTrip() {
    // build_type = 9 (no such constant) and an unknown string field 20.
    val bytes = byteArrayOf(0x0a, 0x01, 0x61, 0x28, 0x09, 0xa2.toByte(), 0x01, 0x01, 0x7a)
    val application = Application.ADAPTER.decode(bytes)
    // A build type number with no matching constant decodes to UNKNOWN_BUILD_TYPE and does not
    // fail, and the known name field still reads as "a".
    assertEquals(BuildType.UNKNOWN_BUILD_TYPE, application.build_type)
    assertEquals("a", application.name)
    val inContext = Context(application = application)
    val again = Context.ADAPTER.decode(Context.ADAPTER.encode(inContext))
    assertEquals(inContext, again)
    // The application is nested in a Context and re-encoded, and it still carries six bytes of
    // unknown fields afterwards, so neither unknown part is dropped on the way out.
    assertEquals(6, again.application!!.unknownFields.size)
  }
}
