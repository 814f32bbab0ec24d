/*
 * Wire protobuf adapter for CashAppLocalSignupPhoneDisplayRequest, which holds three required
 * parts: brand at tag 1, phone data at tag 2 and terms data at tag 3. Each step passes the part to
 * that type's own ADAPTER, so sizing, writing, reading and redaction of the parts follow those
 * adapters. This class only adds the tags and the unknown bytes.
 */
package com.squareup.x2.bran.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.Internal
import kotlin.reflect.KClass
import okio.ByteString

public class CashAppLocalSignupPhoneDisplayRequestAdapter(
    fieldEncoding: FieldEncoding,
    `type`: KClass<CashAppLocalSignupPhoneDisplayRequest>,
    syntax: Syntax,
) : ProtoAdapter<CashAppLocalSignupPhoneDisplayRequest>(fieldEncoding, `type`,
    "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupPhoneDisplayRequest", syntax,
    null, "displays/cash_app_local_signup_display.proto") {
  /**
   * Each encodedSizeWithTag covers the tag plus the bytes the part's adapter writes, matching
   * encode below field for field.
   */
  public override fun encodedSize(`value`: CashAppLocalSignupPhoneDisplayRequest): Int {
    var size = value.unknownFields.size
    size += BFDCashAppLocalBrand.ADAPTER.encodedSizeWithTag(1, value.brand)
    size += CashAppLocalSignupPhoneData.ADAPTER.encodedSizeWithTag(2, value.phone_data)
    size += CashAppLocalSignupTermsData.ADAPTER.encodedSizeWithTag(3, value.terms_data)
    return size
  }

  public override fun encode(writer: ProtoWriter, `value`: CashAppLocalSignupPhoneDisplayRequest) {
    BFDCashAppLocalBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
    CashAppLocalSignupPhoneData.ADAPTER.encodeWithTag(writer, 2, value.phone_data)
    CashAppLocalSignupTermsData.ADAPTER.encodeWithTag(writer, 3, value.terms_data)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Mirrors the forward encode in reverse: unknown fields first, then tags 3, 2 and 1, because the
   * reverse writer places each write in front of the previous one.
   */
  public override fun encode(writer: ReverseProtoWriter,
      `value`: CashAppLocalSignupPhoneDisplayRequest) {
    writer.writeBytes(value.unknownFields)
    CashAppLocalSignupTermsData.ADAPTER.encodeWithTag(writer, 3, value.terms_data)
    CashAppLocalSignupPhoneData.ADAPTER.encodeWithTag(writer, 2, value.phone_data)
    BFDCashAppLocalBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
  }

  public override fun decode(reader: ProtoReader): CashAppLocalSignupPhoneDisplayRequest {
    var brand: BFDCashAppLocalBrand? = null
    var phone_data: CashAppLocalSignupPhoneData? = null
    var terms_data: CashAppLocalSignupTermsData? = null
    // Each part is decoded by its own adapter from the current field, and unrecognised tags are
    // kept as unknown bytes. A repeated tag replaces the earlier value instead of merging with it.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> brand = BFDCashAppLocalBrand.ADAPTER.decode(reader)
        2 -> phone_data = CashAppLocalSignupPhoneData.ADAPTER.decode(reader)
        3 -> terms_data = CashAppLocalSignupTermsData.ADAPTER.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Missing any of the three parts throws, so a partial request is never built.
    return CashAppLocalSignupPhoneDisplayRequest(
      brand = brand ?: throw Internal.missingRequiredFields(brand, "brand"),
      phone_data = phone_data ?: throw Internal.missingRequiredFields(phone_data, "phone_data"),
      terms_data = terms_data ?: throw Internal.missingRequiredFields(terms_data, "terms_data"),
      unknownFields = unknownFields
    )
  }

  /**
   * Redaction recurses into each part, so whatever the nested adapters strip is stripped here too.
   * This message's own unknown bytes are dropped as well.
   */
  public override
      fun redact(`value`: CashAppLocalSignupPhoneDisplayRequest): CashAppLocalSignupPhoneDisplayRequest
      = value.copy(
    brand = BFDCashAppLocalBrand.ADAPTER.redact(value.brand),
    phone_data = CashAppLocalSignupPhoneData.ADAPTER.redact(value.phone_data),
    terms_data = CashAppLocalSignupTermsData.ADAPTER.redact(value.terms_data),
    unknownFields = ByteString.EMPTY
  )
}
