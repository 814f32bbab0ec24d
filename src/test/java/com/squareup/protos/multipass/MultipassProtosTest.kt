/*
 * Checks Wire-generated multipass messages: encode and decode round-trips, redaction of sensitive
 * fields, and keeping unknown fields and unknown enum numbers. A shared two-factor response with
 * one SMS method and one email method feeds the first two tests.
 */
package com.squareup.protos.multipass

import com.squareup.protos.multipass.common.EmailTwoFactor
import com.squareup.protos.multipass.common.SmsTwoFactor
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.external.AppMerchantSelectResponse
import com.squareup.protos.multipass.external.Error
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.multipass.frontend.ChangeAliasResponse
import com.squareup.protos.multipass.service.DisplayUnit
import com.squareup.protos.multipass.service.GetDisplayUnitsResponse
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MultipassProtosTest {
  private val methods = ListTwoFactorResponse.Builder()
    .two_factor_details(
      listOf(
        TwoFactorDetails("work phone", SmsTwoFactor("+15550100", "123456"), null, null),
        TwoFactorDetails(null, null, EmailTwoFactor("a@example.com", null), null),
      ),
    )
    .build()

  @Test fun encodeThenDecodeGivesAnEqualMessage() {
    // Both the byte-array and the ByteString encodings decode back to equal messages.
    assertEquals(methods, ListTwoFactorResponse.ADAPTER.decode(ListTwoFactorResponse.ADAPTER.encode(methods)))
    val units = GetDisplayUnitsResponse(listOf(DisplayUnit("u1", "m1", "Merchant", "Unit")))
    assertEquals(units, GetDisplayUnitsResponse.ADAPTER.decode(GetDisplayUnitsResponse.ADAPTER.encodeByteString(units)))
    // proto3: a blank token is the default and is not written; a set one comes back.
    assertEquals(0, AppMerchantSelectResponse.ADAPTER.encode(AppMerchantSelectResponse()).size)
    val selected = AppMerchantSelectResponse("merchant-session")
    assertEquals(selected, AppMerchantSelectResponse.ADAPTER.decode(AppMerchantSelectResponse.ADAPTER.encode(selected)))
  }

  @Test fun redactHidesPhonesAddressesAndCodes() {
    val redacted = ListTwoFactorResponse.ADAPTER.redact(methods)
    // Both SMS fields are redacted, while the description is kept.
    assertEquals(SmsTwoFactor(null, null), redacted.two_factor_details[0].sms)
    assertEquals("work phone", redacted.two_factor_details[0].description)
    assertNull(redacted.two_factor_details[1].email.email)
    // toString of the unredacted message also leaves out the phone and code values.
    assertTrue(!methods.toString().contains("+15550100") && !methods.toString().contains("123456"))
    // Redacting this response replaces the set session token.
    assertEquals("", AppMerchantSelectResponse.ADAPTER.redact(AppMerchantSelectResponse("merchant-session")).session_token)
  }

  @Test fun unknownFieldsAndUnknownErrorNumbersSurviveARoundTrip() {
    // error = 42 (no such constant), then an unknown varint field 9 = 1.
    val decoded = ChangeAliasResponse.ADAPTER.decode(byteArrayOf(0x08, 0x2a, 0x48, 0x01))
    // A number with no matching constant decodes as a null error.
    assertNull(decoded.error)
    val again = ChangeAliasResponse.ADAPTER.decode(ChangeAliasResponse.ADAPTER.encode(decoded))
    assertEquals(decoded, again)
    // All four input bytes are kept as unknown fields, because neither entry maps to a known field
    // value.
    assertEquals(4, again.unknownFields().size)
    // A known number decodes to its constant.
    assertEquals(Error.EMAIL_TAKEN, ChangeAliasResponse.ADAPTER.decode(byteArrayOf(0x08, 0x03)).error)

    // An unknown fixed32 field added through the builder also survives encoding.
    val withUnknown = AppMerchantSelectResponse("t", ByteString.EMPTY).newBuilder()
      .addUnknownField(7, com.squareup.wire.FieldEncoding.FIXED32, 1)
      .build()
    assertEquals(withUnknown, AppMerchantSelectResponse.ADAPTER.decode(AppMerchantSelectResponse.ADAPTER.encode(withUnknown)))
  }
}
