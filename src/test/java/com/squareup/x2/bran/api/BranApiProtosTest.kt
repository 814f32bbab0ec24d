/*
 * Round-trips the display protos through their ADAPTERs and through a Parcel, and checks that
 * equal messages come back. Missing required fields must fail to decode or build, and unknown
 * fields must survive a round trip until redact removes them. The brand, phone and QR-code
 * messages are built once per test instance and shared.
 */
package com.squareup.x2.bran.api

import android.os.Parcel
import com.squareup.wire.FieldEncoding
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BranApiProtosTest {
  private val brand = BFDCashAppLocalBrand("Coffee Shop", "https://example.com/logo.png")

  private val phone = CashAppLocalSignupPhoneDisplayRequest(
    brand = brand,
    phone_data = CashAppLocalSignupPhoneData("Enter phone", "(555) 555-0100", "Next", "Exit"),
    terms_data = CashAppLocalSignupTermsData("Terms apply", "https://example.com/terms"),
  )

  private val qrCode = CashAppLocalSignupQrCodeDisplayRequest(
    brand, BFDCashAppLocalQrCode("https://example.com/join"), "Scan", "to join", "Rules", "Use phone", "Done",
  )

  @Test fun encodeThenDecodeGivesAnEqualMessage() {
    // Equality compares every field and the unknown fields, so any loss in encoding fails here.
    assertEquals(phone, CashAppLocalSignupPhoneDisplayRequest.ADAPTER.decode(CashAppLocalSignupPhoneDisplayRequest.ADAPTER.encode(phone)))
    assertEquals(qrCode, CashAppLocalSignupQrCodeDisplayRequest.ADAPTER.decode(CashAppLocalSignupQrCodeDisplayRequest.ADAPTER.encode(qrCode)))
    val claim = CashAppLocalSignupClaimDisplayResponse(
      action_timer_expired = CashAppLocalSignupClaimDisplayResponse.ActionTimerExpired(),
    )
    val bytes = CashAppLocalSignupClaimDisplayResponse.ADAPTER.encode(claim)
    assertEquals(listOf<Byte>(0x1a, 0x00), bytes.toList())
    // Decoding those two bytes gives back the message with its empty timer-expired action.
    assertEquals(claim, CashAppLocalSignupClaimDisplayResponse.ADAPTER.decode(bytes))

    // Display messages cross to the display as Parcelables carrying the same encoding.
    val parcel = Parcel.obtain()
    qrCode.writeToParcel(parcel, 0)
    // setDataPosition(0) rewinds the parcel, so createFromParcel reads from the start and not from
    // after the written data.
    parcel.setDataPosition(0)
    assertEquals(qrCode, CashAppLocalSignupQrCodeDisplayRequest.CREATOR.createFromParcel(parcel))
    parcel.recycle()
  }

  @Test fun requiredFieldsMustBePresent() {
    // Only the brand (tag 1) is on the wire.
    val onlyBrand = byteArrayOf(0x0a, 0x02, 0x0a, 0x00)
    // runCatching turns the throw into a value, and its message has to name the missing
    // phone_data.
    val missing = runCatching { CashAppLocalSignupPhoneDisplayRequest.ADAPTER.decode(onlyBrand) }.exceptionOrNull()
    assertTrue(missing is IllegalStateException && missing.message!!.contains("phone_data"))
    // A Builder with nothing set throws in build.
    val unbuilt = runCatching { CashAppLocalSignupClaimDisplayRequest.Builder().build() }.exceptionOrNull()
    assertTrue(unbuilt is IllegalStateException)
  }

  @Test fun unknownFieldsSurviveARoundTripAndRedactDropsThemAtEveryLevel() {
    // Unknown data goes in at two levels: a length-delimited field 9 in terms_data, and raw bytes
    // on the outer message.
    val nested = phone.copy(
      terms_data = phone.terms_data.newBuilder().addUnknownField(9, FieldEncoding.LENGTH_DELIMITED, "x".toByteArray().toByteString()).build(),
      unknownFields = byteArrayOf(0x50, 0x01).toByteString(),
    )
    val again = CashAppLocalSignupPhoneDisplayRequest.ADAPTER.decode(CashAppLocalSignupPhoneDisplayRequest.ADAPTER.encode(nested))
    assertEquals(nested, again)
    // The size counts bytes: field 9's tag byte, its length byte and the one byte of x make 3.
    assertEquals(3, again.terms_data.unknownFields.size)

    // No display field is marked redacted, so redaction keeps every field and drops only
    // what this code cannot read.
    assertEquals(phone, CashAppLocalSignupPhoneDisplayRequest.ADAPTER.redact(again))
  }
}
