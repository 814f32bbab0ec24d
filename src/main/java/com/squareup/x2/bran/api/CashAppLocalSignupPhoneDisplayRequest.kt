/*
 * Bundles a brand value, the phone entry texts and the terms texts into one proto2 request at tags
 * 1, 2 and 3, all of them required. The Builder gathers the three parts, and build() throws if any
 * of them is unset. equals and hashCode recurse into the nested messages, so the nested contents
 * decide equality. ADAPTER is a CashAppLocalSignupPhoneDisplayRequestAdapter instance, and CREATOR
 * parcels the request through it.
 */
package com.squareup.x2.bran.api

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Asks the display to show the phone entry step of Cash App Local sign-up.
 */
class CashAppLocalSignupPhoneDisplayRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.x2.bran.api.BFDCashAppLocalBrand#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val brand: BFDCashAppLocalBrand,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.x2.bran.api.CashAppLocalSignupPhoneData#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val phone_data: CashAppLocalSignupPhoneData,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.x2.bran.api.CashAppLocalSignupTermsData#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val terms_data: CashAppLocalSignupTermsData,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CashAppLocalSignupPhoneDisplayRequest, CashAppLocalSignupPhoneDisplayRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the three references into the builder, so a later build() reuses the same nested
   * message objects.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.brand = brand
    builder.phone_data = phone_data
    builder.terms_data = terms_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Besides the unknown bytes, equality is decided by the equals of brand, phone_data and
   * terms_data. For phone_data that means all four texts and its own unknown bytes.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupPhoneDisplayRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (brand != other.brand) return false
    if (phone_data != other.phone_data) return false
    if (terms_data != other.terms_data) return false
    return true
  }

  /**
   * The three nested hashes are folded in field order with factor 37. phone_data's part comes from
   * that message's own cached hashCode.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + phone_data.hashCode()
      result = result * 37 + terms_data.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * All three fields are always printed using their own toString, so the texts inside phone_data
   * appear in sanitized form.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brand=$brand"""
    result += """phone_data=$phone_data"""
    result += """terms_data=$terms_data"""
    return result.joinToString(prefix = "CashAppLocalSignupPhoneDisplayRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    brand: BFDCashAppLocalBrand = this.brand,
    phone_data: CashAppLocalSignupPhoneData = this.phone_data,
    terms_data: CashAppLocalSignupTermsData = this.terms_data,
    unknownFields: ByteString = this.unknownFields,
  ): CashAppLocalSignupPhoneDisplayRequest = CashAppLocalSignupPhoneDisplayRequest(brand, phone_data, terms_data, unknownFields)

  class Builder : Message.Builder<CashAppLocalSignupPhoneDisplayRequest, Builder>() {
    @JvmField
    var brand: BFDCashAppLocalBrand? = null

    @JvmField
    var phone_data: CashAppLocalSignupPhoneData? = null

    @JvmField
    var terms_data: CashAppLocalSignupTermsData? = null

    fun brand(brand: BFDCashAppLocalBrand): Builder {
      this.brand = brand
      return this
    }

    fun phone_data(phone_data: CashAppLocalSignupPhoneData): Builder {
      this.phone_data = phone_data
      return this
    }

    fun terms_data(terms_data: CashAppLocalSignupTermsData): Builder {
      this.terms_data = terms_data
      return this
    }

    // brand is checked first, then phone_data, then terms_data, and the first missing one throws.
    override fun build(): CashAppLocalSignupPhoneDisplayRequest = CashAppLocalSignupPhoneDisplayRequest(
      brand = brand ?: throw Internal.missingRequiredFields(brand, "brand"),
      phone_data = phone_data ?: throw Internal.missingRequiredFields(phone_data, "phone_data"),
      terms_data = terms_data ?: throw Internal.missingRequiredFields(terms_data, "terms_data"),
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    /**
     * The request is serialized by a CashAppLocalSignupPhoneDisplayRequestAdapter instance built
     * with length-delimited encoding and proto2 syntax.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupPhoneDisplayRequest> = CashAppLocalSignupPhoneDisplayRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      CashAppLocalSignupPhoneDisplayRequest::class,
      Syntax.PROTO_2,
    )

    /**
     * Parcels are written and read through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupPhoneDisplayRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
