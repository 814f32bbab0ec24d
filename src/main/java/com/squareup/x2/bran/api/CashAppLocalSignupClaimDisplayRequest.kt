/*
 * Carries everything the buyer display needs for the Cash App Local sign-up claim prompt: a nested
 * brand, two prompt texts, two action labels and a timer length in milliseconds, all six required.
 * CashAppLocalSignupClaimDisplay uses ADAPTER as its request adapter, so this is the request half
 * of that display's exchange. ADAPTER handles the brand by delegating to
 * BFDCashAppLocalBrand.ADAPTER, so a brand inside a request follows that message's own rules,
 * including its required name. The constructor, Builder.build and decode all need every field.
 * copy and newBuilder keep unknown fields, while redact clears them both here and in the brand.
 */
package com.squareup.x2.bran.api

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Asks the display to offer the buyer to claim the sign-up, with a timer that ends the offer.
 */
class CashAppLocalSignupClaimDisplayRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.x2.bran.api.BFDCashAppLocalBrand#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val brand: BFDCashAppLocalBrand,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val prompt_primary_text: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val prompt_secondary_text: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val action_primary_label: String,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val action_secondary_label: String,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val action_timer_duration_ms: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CashAppLocalSignupClaimDisplayRequest, CashAppLocalSignupClaimDisplayRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all six fields and the unknown fields, so an unchanged builder builds a message equal
   * to this one. The builder holds the same brand instance, and BFDCashAppLocalBrand has only
   * read-only fields.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.brand = brand
    builder.prompt_primary_text = prompt_primary_text
    builder.prompt_secondary_text = prompt_secondary_text
    builder.action_primary_label = action_primary_label
    builder.action_secondary_label = action_secondary_label
    builder.action_timer_duration_ms = action_timer_duration_ms
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupClaimDisplayRequest) return false
    // Unknown fields are compared first. brand is compared through BFDCashAppLocalBrand.equals, so
    // the brand's own unknown fields count as well.
    if (unknownFields != other.unknownFields) return false
    if (brand != other.brand) return false
    if (prompt_primary_text != other.prompt_primary_text) return false
    if (prompt_secondary_text != other.prompt_secondary_text) return false
    if (action_primary_label != other.action_primary_label) return false
    if (action_secondary_label != other.action_secondary_label) return false
    if (action_timer_duration_ms != other.action_timer_duration_ms) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // 0 in the inherited cache field marks an uncomputed hash, so a result of exactly 0 is
    // recomputed on each call. brand contributes its own cached hash.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + prompt_primary_text.hashCode()
      result = result * 37 + prompt_secondary_text.hashCode()
      result = result * 37 + action_primary_label.hashCode()
      result = result * 37 + action_secondary_label.hashCode()
      result = result * 37 + action_timer_duration_ms.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // brand prints through its own toString, nested inside this one. The four strings go through
    // Internal.sanitize, and the timer prints as a plain number, for example
    // action_timer_duration_ms=30000.
    result += """brand=$brand"""
    result += """prompt_primary_text=${Internal.sanitize(prompt_primary_text)}"""
    result += """prompt_secondary_text=${Internal.sanitize(prompt_secondary_text)}"""
    result += """action_primary_label=${Internal.sanitize(action_primary_label)}"""
    result += """action_secondary_label=${Internal.sanitize(action_secondary_label)}"""
    result += """action_timer_duration_ms=$action_timer_duration_ms"""
    return result.joinToString(prefix = "CashAppLocalSignupClaimDisplayRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    brand: BFDCashAppLocalBrand = this.brand,
    prompt_primary_text: String = this.prompt_primary_text,
    prompt_secondary_text: String = this.prompt_secondary_text,
    action_primary_label: String = this.action_primary_label,
    action_secondary_label: String = this.action_secondary_label,
    action_timer_duration_ms: Int = this.action_timer_duration_ms,
    unknownFields: ByteString = this.unknownFields,
  ): CashAppLocalSignupClaimDisplayRequest = CashAppLocalSignupClaimDisplayRequest(brand, prompt_primary_text, prompt_secondary_text, action_primary_label, action_secondary_label, action_timer_duration_ms, unknownFields)

  class Builder : Message.Builder<CashAppLocalSignupClaimDisplayRequest, Builder>() {
    @JvmField
    var brand: BFDCashAppLocalBrand? = null

    @JvmField
    var prompt_primary_text: String? = null

    @JvmField
    var prompt_secondary_text: String? = null

    @JvmField
    var action_primary_label: String? = null

    @JvmField
    var action_secondary_label: String? = null

    @JvmField
    var action_timer_duration_ms: Int? = null

    fun brand(brand: BFDCashAppLocalBrand): Builder {
      this.brand = brand
      return this
    }

    fun prompt_primary_text(prompt_primary_text: String): Builder {
      this.prompt_primary_text = prompt_primary_text
      return this
    }

    fun prompt_secondary_text(prompt_secondary_text: String): Builder {
      this.prompt_secondary_text = prompt_secondary_text
      return this
    }

    fun action_primary_label(action_primary_label: String): Builder {
      this.action_primary_label = action_primary_label
      return this
    }

    fun action_secondary_label(action_secondary_label: String): Builder {
      this.action_secondary_label = action_secondary_label
      return this
    }

    fun action_timer_duration_ms(action_timer_duration_ms: Int): Builder {
      this.action_timer_duration_ms = action_timer_duration_ms
      return this
    }

    // The fields are checked in declaration order, and the first unset one is the one the
    // exception names. action_timer_duration_ms is boxed in the builder only so that an unset
    // timer is null here rather than silently 0.
    override fun build(): CashAppLocalSignupClaimDisplayRequest = CashAppLocalSignupClaimDisplayRequest(
      brand = brand ?: throw Internal.missingRequiredFields(brand, "brand"),
      prompt_primary_text = prompt_primary_text ?: throw Internal.missingRequiredFields(prompt_primary_text, "prompt_primary_text"),
      prompt_secondary_text = prompt_secondary_text ?: throw Internal.missingRequiredFields(prompt_secondary_text, "prompt_secondary_text"),
      action_primary_label = action_primary_label ?: throw Internal.missingRequiredFields(action_primary_label, "action_primary_label"),
      action_secondary_label = action_secondary_label ?: throw Internal.missingRequiredFields(action_secondary_label, "action_secondary_label"),
      action_timer_duration_ms = action_timer_duration_ms ?: throw Internal.missingRequiredFields(action_timer_duration_ms, "action_timer_duration_ms"),
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    /**
     * LENGTH_DELIMITED is how this message is framed when written inside another message. The type
     * URL and the proto file path identify its schema.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupClaimDisplayRequest> = object : ProtoAdapter<CashAppLocalSignupClaimDisplayRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      CashAppLocalSignupClaimDisplayRequest::class,
      "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayRequest",
      Syntax.PROTO_2,
      null,
      "displays/cash_app_local_signup_display.proto",
    ) {
      // Field 1 is sized as a nested message: tag byte, length varint and the brand's own size,
      // for example 1 + 1 + 6 = 8 for a brand named Cafe with no logo. Field 6 is a varint. A
      // timer of 30000 takes 3 bytes plus 1 tag byte, while a negative value takes 10 plus 1,
      // because INT32 sign-extends negatives to 64 bits. Nothing here checks the timer's range, so
      // 0 and negative values encode as given.
      override fun encodedSize(value: CashAppLocalSignupClaimDisplayRequest): Int {
        var size = value.unknownFields.size
        size += BFDCashAppLocalBrand.ADAPTER.encodedSizeWithTag(1, value.brand)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.prompt_primary_text)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.prompt_secondary_text)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.action_primary_label)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.action_secondary_label)
        size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.action_timer_duration_ms)
        return size
      }

      // Writes tags 1 to 6 in order, then the unknown fields. The brand goes out as a length
      // prefix followed by its bytes.
      override fun encode(writer: ProtoWriter, value: CashAppLocalSignupClaimDisplayRequest) {
        BFDCashAppLocalBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.prompt_primary_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prompt_secondary_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.action_primary_label)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.action_secondary_label)
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.action_timer_duration_ms)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end, so calls run from the unknown fields
      // down to tag 1. The output bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CashAppLocalSignupClaimDisplayRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.action_timer_duration_ms)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.action_secondary_label)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.action_primary_label)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prompt_secondary_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.prompt_primary_text)
        BFDCashAppLocalBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
      }

      override fun decode(reader: ProtoReader): CashAppLocalSignupClaimDisplayRequest {
        var brand: BFDCashAppLocalBrand? = null
        var prompt_primary_text: String? = null
        var prompt_secondary_text: String? = null
        var action_primary_label: String? = null
        var action_secondary_label: String? = null
        var action_timer_duration_ms: Int? = null
        // Fields may arrive in any order. A repeated tag keeps the last value, and that includes
        // brand, which is replaced whole rather than merged. Tags other than 1 to 6 are kept in
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> brand = BFDCashAppLocalBrand.ADAPTER.decode(reader)
            2 -> prompt_primary_text = ProtoAdapter.STRING.decode(reader)
            3 -> prompt_secondary_text = ProtoAdapter.STRING.decode(reader)
            4 -> action_primary_label = ProtoAdapter.STRING.decode(reader)
            5 -> action_secondary_label = ProtoAdapter.STRING.decode(reader)
            6 -> action_timer_duration_ms = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A tag absent from the bytes leaves its variable null, and the first such field in this
        // list throws. So even a timer of 0 must be present on the wire, since no default is
        // assumed.
        return CashAppLocalSignupClaimDisplayRequest(
          brand = brand ?: throw Internal.missingRequiredFields(brand, "brand"),
          prompt_primary_text = prompt_primary_text ?: throw Internal.missingRequiredFields(prompt_primary_text, "prompt_primary_text"),
          prompt_secondary_text = prompt_secondary_text ?: throw Internal.missingRequiredFields(prompt_secondary_text, "prompt_secondary_text"),
          action_primary_label = action_primary_label ?: throw Internal.missingRequiredFields(action_primary_label, "action_primary_label"),
          action_secondary_label = action_secondary_label ?: throw Internal.missingRequiredFields(action_secondary_label, "action_secondary_label"),
          action_timer_duration_ms = action_timer_duration_ms ?: throw Internal.missingRequiredFields(action_timer_duration_ms, "action_timer_duration_ms"),
          unknownFields = unknownFields,
        )
      }

      // The nested brand is redacted by its own adapter, which clears its unknown fields too. The
      // texts, labels and timer are kept.
      override fun redact(value: CashAppLocalSignupClaimDisplayRequest): CashAppLocalSignupClaimDisplayRequest = value.copy(
        brand = BFDCashAppLocalBrand.ADAPTER.redact(value.brand),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parceling goes through ADAPTER, so a parceled request carries its encoded bytes, unknown
     * fields included.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupClaimDisplayRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
