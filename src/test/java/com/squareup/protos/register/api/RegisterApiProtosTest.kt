/*
 * Checks Wire-generated register API messages for login and two-factor. It covers round-trips
 * through both encoders, redaction that reaches nested messages, keeping unknown fields and enum
 * numbers, and the oneof rule on login identifiers. The shared login request and response set both
 * redacted and plain fields, so each test can see which ones change.
 */
package com.squareup.protos.register.api

import com.squareup.protos.multipass.common.SmsTwoFactor
import com.squareup.protos.multipass.common.TrustedDeviceDetails
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.mobile.Alert
import com.squareup.protos.multipass.service.TwoFactorPromoCohortResponse.CohortType
import com.squareup.protos.register.api.RegisterErrorTypeScope.RegisterErrorType
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterApiProtosTest {
  private val device = TrustedDeviceDetails("person-1", "device-secret")

  /**
   * Sets redacted fields, a nested device list and plain fields, including a negative timestamp
   * that is round-tripped below.
   */
  private val login = LoginRequest.Builder()
    .email("a@example.com")
    .password("hunter2")
    .trusted_device_details(listOf(device))
    .client_timestamp(-5L)
    .is_unit_selection_disabled(true)
    .app("register")
    .build()

  private val response = LoginResponse.Builder()
    .session_token("session-secret")
    .unit(listOf(Unit("u1", "m1", "Merchant", "Unit")))
    .two_factor_details(listOf(TwoFactorDetails("phone", SmsTwoFactor("555", "123456"), null, null)))
    .error_alert(Alert("Title", "Message"))
    .two_factor_promo_cohort(CohortType.TREATMENT)
    .build()

  @Test fun encodeThenDecodeGivesAnEqualMessage() {
    for ((adapter, message) in listOf(LoginRequest.ADAPTER to login, LoginResponse.ADAPTER to response)) {
      // The cast lets one loop drive both adapters over their differently typed messages.
      @Suppress("UNCHECKED_CAST")
      val a = adapter as com.squareup.wire.ProtoAdapter<Any>
      val bytes = a.encode(message)
      assertEquals(message, a.decode(bytes))
      // Both writers, and the sizes the forward one relies on, give the same bytes.
      val forward = ByteArrayOutputStream().also { a.encode(it, message) }.toByteArray()
      assertArrayEquals(bytes, forward)
      assertEquals(bytes.size, a.encodedSize(message))
    }
  }

  @Test fun redactHidesRedactedFieldsHereAndInNestedMessages() {
    val redacted = LoginRequest.ADAPTER.redact(login)
    assertNull(redacted.email)
    assertNull(redacted.password)
    // Redaction reaches the nested device details and clears only their second field.
    assertEquals(TrustedDeviceDetails("person-1", null), redacted.trusted_device_details.single())
    assertEquals("register", redacted.app)
    // toString of the unredacted request also hides the password and the device field.
    assertFalse(login.toString().contains("hunter2") || login.toString().contains("device-secret"))

    val redactedResponse = LoginResponse.ADAPTER.redact(response)
    assertNull(redactedResponse.session_token)
    // The unit keeps its two tokens but loses its names, and the SMS phone is cleared, while the
    // cohort enum is left as it was.
    assertEquals(Unit("u1", "m1", null, null), redactedResponse.unit.single())
    assertNull(redactedResponse.two_factor_details.single().sms.phone)
    assertEquals(CohortType.TREATMENT, redactedResponse.two_factor_promo_cohort)
  }

  @Test fun unknownFieldsAndUnknownEnumNumbersSurviveARoundTrip() {
    // register_error_type = 7 (no such constant), then an unknown string field 15.
    val bytes = byteArrayOf(0x18, 0x07, 0x7a, 0x01, 0x78)
    val decoded = SendVerificationCodeTwoFactorResponse.ADAPTER.decode(bytes)
    // The number with no constant decodes as null, and all five input bytes are kept as unknown
    // fields.
    assertNull(decoded.register_error_type)
    assertEquals(5, decoded.unknownFields().size)
    // Re-encoding after setting a known field keeps the unknown bytes unchanged beside it.
    val again = SendVerificationCodeTwoFactorResponse.ADAPTER.decode(
      SendVerificationCodeTwoFactorResponse.ADAPTER.encode(decoded.newBuilder().error_title("t").build()),
    )
    assertEquals(decoded.unknownFields(), again.unknownFields())
    assertEquals("t", again.error_title)
    // Redaction drops the unknown fields.
    assertTrue(SendVerificationCodeTwoFactorResponse.ADAPTER.redact(again).unknownFields().size == 0)

    val known = SendVerificationCodeTwoFactorResponse.ADAPTER.decode(byteArrayOf(0x18, 0x01))
    // A known number decodes to its constant.
    assertEquals(RegisterErrorType.BLOCKED_SMS_NUMBER, known.register_error_type)
  }

  @Test fun loginIdentifiersAreAOneof() {
    // Appended bytes set the phone after the encoded email; decoding keeps only the phone, the
    // member read last.
    val phoneLast = LoginRequest.ADAPTER.decode(
      LoginRequest.ADAPTER.encode(login).plus(byteArrayOf(0x12, 0x01, 0x35)),
    )
    assertEquals("5", phoneLast.phone)
    assertNull(phoneLast.email)
    // Passing both an email and a phone to the constructor throws IllegalArgumentException.
    val twoIdentifiers = runCatching {
      LoginRequest(null, null, listOf(), null, null, null, null, null, null, null, "e", "p", null, null)
    }
    assertTrue(twoIdentifiers.exceptionOrNull() is IllegalArgumentException)
  }
}
