/*
 * Holds a business's required name and optional logo URL as an immutable proto2 message and turns
 * it into and out of wire bytes and Android parcels. ADAPTER does all the byte work. CREATOR
 * reuses ADAPTER for parcels, and CashAppLocalSignupClaimDisplayRequest uses it for its nested
 * field 1. Changes go through copy or newBuilder, and building or decoding without a name throws.
 * Unknown wire fields are kept and written back out, and they count in equals and hashCode.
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
 * The business brand shown on the buyer-facing display during Cash App Local sign-up.
 */
class BFDCashAppLocalBrand(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val name: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val logo_url: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BFDCashAppLocalBrand, BFDCashAppLocalBrand.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field and the unknown fields, so building the returned builder unchanged gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.logo_url = logo_url
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BFDCashAppLocalBrand) return false
    // Unknown fields count here: two brands with the same name and logo_url but different unread
    // wire data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (logo_url != other.logo_url) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cache field inherited from the message base class. 0 means not yet computed,
    // so a hash that happens to work out to 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + (logo_url?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """name=${Internal.sanitize(name)}"""
    // A null logo_url is left out, so a brand named Cafe with no logo prints as
    // BFDCashAppLocalBrand{name=Cafe}.
    if (logo_url != null) result += """logo_url=${Internal.sanitize(logo_url)}"""
    return result.joinToString(prefix = "BFDCashAppLocalBrand{", separator = ", ", postfix = "}")
  }

  fun copy(
    name: String = this.name,
    logo_url: String? = this.logo_url,
    unknownFields: ByteString = this.unknownFields,
  ): BFDCashAppLocalBrand = BFDCashAppLocalBrand(name, logo_url, unknownFields)

  class Builder : Message.Builder<BFDCashAppLocalBrand, Builder>() {
    @JvmField
    var name: String? = null

    @JvmField
    var logo_url: String? = null

    fun name(name: String): Builder {
      this.name = name
      return this
    }

    fun logo_url(logo_url: String?): Builder {
      this.logo_url = logo_url
      return this
    }

    // name is nullable in the builder only so this check can detect that it was never set and
    // throw the exception Internal.missingRequiredFields makes. logo_url may stay null.
    override fun build(): BFDCashAppLocalBrand = BFDCashAppLocalBrand(
      name = name ?: throw Internal.missingRequiredFields(name, "name"),
      logo_url = logo_url,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BFDCashAppLocalBrand> = object : ProtoAdapter<BFDCashAppLocalBrand>(
      FieldEncoding.LENGTH_DELIMITED,
      BFDCashAppLocalBrand::class,
      "type.googleapis.com/com.squareup.x2.bran.api.BFDCashAppLocalBrand",
      Syntax.PROTO_2,
      null,
      "displays/cash_app_local_signup_display.proto",
    ) {
      // A null logo_url adds 0 bytes. Example: name Cafe, no logo and no unknown fields gives 1
      // tag byte, 1 length byte and 4 text bytes, for a total of 6.
      override fun encodedSize(value: BFDCashAppLocalBrand): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.logo_url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BFDCashAppLocalBrand) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.logo_url)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so fields go in reverse tag order with
      // the unknown fields first. The resulting bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: BFDCashAppLocalBrand) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.logo_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      override fun decode(reader: ProtoReader): BFDCashAppLocalBrand {
        var name: String? = null
        var logo_url: String? = null
        // If a tag appears more than once, the last value read wins. Tags other than 1 and 2 are
        // collected into the returned unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> logo_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BFDCashAppLocalBrand(
          name = name ?: throw Internal.missingRequiredFields(name, "name"),
          logo_url = logo_url,
          unknownFields = unknownFields,
        )
      }

      // Only the unknown fields are dropped; name and logo_url are kept as they are.
      override fun redact(value: BFDCashAppLocalBrand): BFDCashAppLocalBrand = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BFDCashAppLocalBrand> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
