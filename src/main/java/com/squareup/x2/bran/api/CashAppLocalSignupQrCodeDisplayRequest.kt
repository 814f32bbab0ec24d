/*
 * Holds one proto2 request to show a Cash App Local signup QR code. The request carries a brand, a
 * QR code and five required text fields. Callers build it through Builder, or get it decoded by
 * ADAPTER, and read it through the immutable fields. ADAPTER turns it into wire bytes using tags 1
 * to 7 and carries any unrecognised tags through as unknownFields. CREATOR parcels it through
 * those same bytes. Every field is required, so build() and decode() throw instead of returning a
 * partial message.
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
import okio.ByteString

/**
 * The constructor takes all seven values as non-null, so an instance can only exist with every
 * required field present; unknownFields keeps the raw bytes of tags this class does not read, so
 * re-encoding does not lose them.
 */
class CashAppLocalSignupQrCodeDisplayRequest(
  brand: BFDCashAppLocalBrand,
  qr_code: BFDCashAppLocalQrCode,
  prompt_primary_text: String,
  prompt_secondary_text: String,
  disclaimer_text: String,
  action_phone_label: String,
  action_done_label: String,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CashAppLocalSignupQrCodeDisplayRequest, CashAppLocalSignupQrCodeDisplayRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is encoded and decoded by the brand type's own adapter; the REQUIRED label matches the
   * null checks in build() and decode().
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.x2.bran.api.BFDCashAppLocalBrand#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val brand: BFDCashAppLocalBrand = brand

  @WireField(
    tag = 2,
    adapter = "com.squareup.x2.bran.api.BFDCashAppLocalQrCode#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val qr_code: BFDCashAppLocalQrCode = qr_code

  /**
   * Tags 3 to 7 are plain proto strings; required means present, so an empty string is still
   * accepted.
   */
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val prompt_primary_text: String = prompt_primary_text

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val prompt_secondary_text: String = prompt_secondary_text

  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val disclaimer_text: String = disclaimer_text

  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val action_phone_label: String = action_phone_label

  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  @JvmField
  val action_done_label: String = action_done_label

  /**
   * Copies every field and the unknown bytes, so calling build() on the untouched builder returns
   * a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.brand = brand
    builder.qr_code = qr_code
    builder.prompt_primary_text = prompt_primary_text
    builder.prompt_secondary_text = prompt_secondary_text
    builder.disclaimer_text = disclaimer_text
    builder.action_phone_label = action_phone_label
    builder.action_done_label = action_done_label
    builder.addUnknownFields(unknownFields())
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with identical fields but different
   * unrecognised tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupQrCodeDisplayRequest) return false
    if (unknownFields() != other.unknownFields()) return false
    if (brand != other.brand) return false
    if (qr_code != other.qr_code) return false
    if (prompt_primary_text != other.prompt_primary_text) return false
    if (prompt_secondary_text != other.prompt_secondary_text) return false
    if (disclaimer_text != other.disclaimer_text) return false
    if (action_phone_label != other.action_phone_label) return false
    if (action_done_label != other.action_done_label) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a message
   * whose hash really comes out as 0 is recomputed on every call. Each field is folded in as
   * result * 37 + h, and Int overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields().hashCode()
      result = result * 37 + brand.hashCode()
      result = result * 37 + qr_code.hashCode()
      result = result * 37 + prompt_primary_text.hashCode()
      result = result * 37 + prompt_secondary_text.hashCode()
      result = result * 37 + disclaimer_text.hashCode()
      result = result * 37 + action_phone_label.hashCode()
      result = result * 37 + action_done_label.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The string fields go through Internal.sanitize and the nested messages use their own toString;
   * unknown fields are left out, so the output looks like
   * CashAppLocalSignupQrCodeDisplayRequest{brand=..., qr_code=..., prompt_primary_text=..., ...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """brand=$brand"""
    result += """qr_code=$qr_code"""
    result += """prompt_primary_text=${Internal.sanitize(prompt_primary_text)}"""
    result += """prompt_secondary_text=${Internal.sanitize(prompt_secondary_text)}"""
    result += """disclaimer_text=${Internal.sanitize(disclaimer_text)}"""
    result += """action_phone_label=${Internal.sanitize(action_phone_label)}"""
    result += """action_done_label=${Internal.sanitize(action_done_label)}"""
    return result.joinToString(prefix = "CashAppLocalSignupQrCodeDisplayRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so callers such as redact name only the fields
   * they replace and the rest are carried over.
   */
  fun copy(
    brand: BFDCashAppLocalBrand = this.brand,
    qr_code: BFDCashAppLocalQrCode = this.qr_code,
    prompt_primary_text: String = this.prompt_primary_text,
    prompt_secondary_text: String = this.prompt_secondary_text,
    disclaimer_text: String = this.disclaimer_text,
    action_phone_label: String = this.action_phone_label,
    action_done_label: String = this.action_done_label,
    unknownFields: ByteString = this.unknownFields()
  ): CashAppLocalSignupQrCodeDisplayRequest = CashAppLocalSignupQrCodeDisplayRequest(brand, qr_code, prompt_primary_text, prompt_secondary_text, disclaimer_text, action_phone_label, action_done_label, unknownFields)

  /**
   * The builder fields are nullable because they are filled one at a time and start as null;
   * nothing is checked until build().
   */
  class Builder : Message.Builder<CashAppLocalSignupQrCodeDisplayRequest, Builder>() {
    @JvmField
    var brand: BFDCashAppLocalBrand? = null

    @JvmField
    var qr_code: BFDCashAppLocalQrCode? = null

    @JvmField
    var prompt_primary_text: String? = null

    @JvmField
    var prompt_secondary_text: String? = null

    @JvmField
    var disclaimer_text: String? = null

    @JvmField
    var action_phone_label: String? = null

    @JvmField
    var action_done_label: String? = null

    // This setter and qr_code accept null, which clears a value already set; the string setters
    // only take non-null values.
    fun brand(brand: BFDCashAppLocalBrand?): Builder {
      this.brand = brand
      return this
    }

    fun qr_code(qr_code: BFDCashAppLocalQrCode?): Builder {
      this.qr_code = qr_code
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

    fun disclaimer_text(disclaimer_text: String): Builder {
      this.disclaimer_text = disclaimer_text
      return this
    }

    fun action_phone_label(action_phone_label: String): Builder {
      this.action_phone_label = action_phone_label
      return this
    }

    fun action_done_label(action_done_label: String): Builder {
      this.action_done_label = action_done_label
      return this
    }

    // The fields are checked in declaration order and each check throws for its own field, so the
    // exception names the first missing field from brand through action_done_label. Unknown fields
    // added through the base builder are attached via buildUnknownFields().
    override fun build(): CashAppLocalSignupQrCodeDisplayRequest {
      val brand = brand ?: throw Internal.missingRequiredFields(brand, "brand")
      val qr_code = qr_code ?: throw Internal.missingRequiredFields(qr_code, "qr_code")
      val prompt_primary_text = prompt_primary_text ?: throw Internal.missingRequiredFields(prompt_primary_text, "prompt_primary_text")
      val prompt_secondary_text = prompt_secondary_text ?: throw Internal.missingRequiredFields(prompt_secondary_text, "prompt_secondary_text")
      val disclaimer_text = disclaimer_text ?: throw Internal.missingRequiredFields(disclaimer_text, "disclaimer_text")
      val action_phone_label = action_phone_label ?: throw Internal.missingRequiredFields(action_phone_label, "action_phone_label")
      val action_done_label = action_done_label ?: throw Internal.missingRequiredFields(action_done_label, "action_done_label")
      return CashAppLocalSignupQrCodeDisplayRequest(brand, qr_code, prompt_primary_text, prompt_secondary_text, disclaimer_text, action_phone_label, action_done_label, buildUnknownFields())
    }
  }

  companion object {
    /**
     * The adapter is length-delimited, identified by its type URL and proto file path, and follows
     * proto2 rules.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupQrCodeDisplayRequest> = object : ProtoAdapter<CashAppLocalSignupQrCodeDisplayRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashAppLocalSignupQrCodeDisplayRequest::class, 
      "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplayRequest", 
      Syntax.PROTO_2, 
      null, 
      "displays/cash_app_local_signup_display.proto"
    ) {
      // The unknown byte count plus each tag-and-value size must match exactly what encode writes,
      // since callers use this size to frame the message.
      override fun encodedSize(value: CashAppLocalSignupQrCodeDisplayRequest): Int {
        var size = value.unknownFields().size
        size += BFDCashAppLocalBrand.ADAPTER.encodedSizeWithTag(1, value.brand)
        size += BFDCashAppLocalQrCode.ADAPTER.encodedSizeWithTag(2, value.qr_code)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.prompt_primary_text)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.prompt_secondary_text)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.disclaimer_text)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.action_phone_label)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.action_done_label)
        return size
      }

      // Writes tags 1 to 7 in order and then appends the unknown bytes unchanged after the known
      // fields.
      override fun encode(writer: ProtoWriter, value: CashAppLocalSignupQrCodeDisplayRequest) {
        BFDCashAppLocalBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
        BFDCashAppLocalQrCode.ADAPTER.encodeWithTag(writer, 2, value.qr_code)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prompt_primary_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.prompt_secondary_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.disclaimer_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action_phone_label)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.action_done_label)
        writer.writeBytes(value.unknownFields())
      }

      // ReverseProtoWriter fills its output from the end backward, so writing the unknown bytes
      // first and then tags 7 down to 1 gives the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CashAppLocalSignupQrCodeDisplayRequest) {
        writer.writeBytes(value.unknownFields())
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.action_done_label)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action_phone_label)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.disclaimer_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.prompt_secondary_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prompt_primary_text)
        BFDCashAppLocalQrCode.ADAPTER.encodeWithTag(writer, 2, value.qr_code)
        BFDCashAppLocalBrand.ADAPTER.encodeWithTag(writer, 1, value.brand)
      }

      // The locals start as null and forEachTag visits every field in the input; a repeated tag is
      // simply reassigned, so its last occurrence wins. Any other tag goes to readUnknownField,
      // and forEachTag returns those collected bytes.
      override fun decode(reader: ProtoReader): CashAppLocalSignupQrCodeDisplayRequest {
        var brand: BFDCashAppLocalBrand? = null
        var qr_code: BFDCashAppLocalQrCode? = null
        var prompt_primary_text: String? = null
        var prompt_secondary_text: String? = null
        var disclaimer_text: String? = null
        var action_phone_label: String? = null
        var action_done_label: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> brand = BFDCashAppLocalBrand.ADAPTER.decode(reader)
            2 -> qr_code = BFDCashAppLocalQrCode.ADAPTER.decode(reader)
            3 -> prompt_primary_text = ProtoAdapter.STRING.decode(reader)
            4 -> prompt_secondary_text = ProtoAdapter.STRING.decode(reader)
            5 -> disclaimer_text = ProtoAdapter.STRING.decode(reader)
            6 -> action_phone_label = ProtoAdapter.STRING.decode(reader)
            7 -> action_done_label = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any tag that never appeared throws here; for example, input holding tags 1 to 6 but not
        // 7 fails on action_done_label, and input with no fields at all fails on brand.
        return CashAppLocalSignupQrCodeDisplayRequest(
          brand = brand ?: throw Internal.missingRequiredFields(brand, "brand"),
          qr_code = qr_code ?: throw Internal.missingRequiredFields(qr_code, "qr_code"),
          prompt_primary_text = prompt_primary_text ?: throw Internal.missingRequiredFields(prompt_primary_text, "prompt_primary_text"),
          prompt_secondary_text = prompt_secondary_text ?: throw Internal.missingRequiredFields(prompt_secondary_text, "prompt_secondary_text"),
          disclaimer_text = disclaimer_text ?: throw Internal.missingRequiredFields(disclaimer_text, "disclaimer_text"),
          action_phone_label = action_phone_label ?: throw Internal.missingRequiredFields(action_phone_label, "action_phone_label"),
          action_done_label = action_done_label ?: throw Internal.missingRequiredFields(action_done_label, "action_done_label"),
          unknownFields = unknownFields
        )
      }

      // Only the two nested messages pass through their adapters' redact and the unknown bytes are
      // dropped; the five strings are copied as they are.
      override fun redact(value: CashAppLocalSignupQrCodeDisplayRequest): CashAppLocalSignupQrCodeDisplayRequest = value.copy(
        brand = BFDCashAppLocalBrand.ADAPTER.redact(value.brand),
        qr_code = BFDCashAppLocalQrCode.ADAPTER.redact(value.qr_code),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling goes through ADAPTER, so a parcel holds the same proto bytes that encode
     * produces.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupQrCodeDisplayRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
