/*
 * Holds a proto2 message with two required strings, terms_text and terms_url, and keeps any fields
 * it does not recognise in unknownFields so they are written back out unchanged. ADAPTER turns the
 * message into bytes and back, and CREATOR reuses ADAPTER to pass it through an Android Parcel.
 * Instances come from the constructor, from copy, or from Builder. Builder.build and
 * ADAPTER.decode both throw if either string is missing. equals and hashCode both include
 * unknownFields, so two messages with the same strings but different unknown bytes are not equal.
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
 * The sign-up terms shown below the phone entry: their text and where to read them.
 */
class CashAppLocalSignupTermsData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val terms_text: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val terms_url: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CashAppLocalSignupTermsData, CashAppLocalSignupTermsData.Builder>(ADAPTER, unknownFields) {
  /**
   * unknownFields is copied into the builder so that going from a message to a builder and back
   * does not drop fields this class does not know.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.terms_text = terms_text
    builder.terms_url = terms_url
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupTermsData) return false
    if (unknownFields != other.unknownFields) return false
    if (terms_text != other.terms_text) return false
    if (terms_url != other.terms_url) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means it has not been computed
   * yet. A true hash of 0 is simply computed again on each call, which still gives the right
   * answer. Each field is folded in with a factor of 37: with partial hashes u, a and b, the
   * result is (u*37+a)*37+b.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + terms_text.hashCode()
      result = result * 37 + terms_url.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """terms_text=${Internal.sanitize(terms_text)}"""
    result += """terms_url=${Internal.sanitize(terms_url)}"""
    return result.joinToString(prefix = "CashAppLocalSignupTermsData{", separator = ", ", postfix = "}")
  }

  fun copy(
    terms_text: String = this.terms_text,
    terms_url: String = this.terms_url,
    unknownFields: ByteString = this.unknownFields,
  ): CashAppLocalSignupTermsData = CashAppLocalSignupTermsData(terms_text, terms_url, unknownFields)

  /**
   * The builder's fields are nullable so that build can tell a field that was never set apart from
   * one set to an empty string.
   */
  class Builder : Message.Builder<CashAppLocalSignupTermsData, Builder>() {
    @JvmField
    var terms_text: String? = null

    @JvmField
    var terms_url: String? = null

    fun terms_text(terms_text: String): Builder {
      this.terms_text = terms_text
      return this
    }

    fun terms_url(terms_url: String): Builder {
      this.terms_url = terms_url
      return this
    }

    // An empty string counts as set. Only null, meaning never assigned, makes
    // missingRequiredFields throw.
    override fun build(): CashAppLocalSignupTermsData = CashAppLocalSignupTermsData(
      terms_text = terms_text ?: throw Internal.missingRequiredFields(terms_text, "terms_text"),
      terms_url = terms_url ?: throw Internal.missingRequiredFields(terms_url, "terms_url"),
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupTermsData> = object : ProtoAdapter<CashAppLocalSignupTermsData>(
      FieldEncoding.LENGTH_DELIMITED,
      CashAppLocalSignupTermsData::class,
      "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupTermsData",
      Syntax.PROTO_2,
      null,
      "displays/cash_app_local_signup_display.proto",
    ) {
      // This must equal the byte count that encode writes: the raw unknown bytes plus each string
      // with its tag and length prefix.
      override fun encodedSize(value: CashAppLocalSignupTermsData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.terms_text)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.terms_url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CashAppLocalSignupTermsData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.terms_text)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.terms_url)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards. The calls run in the opposite
      // order to the forward encode so that both produce tag 1, then tag 2, then the unknown
      // bytes.
      override fun encode(writer: ReverseProtoWriter, value: CashAppLocalSignupTermsData) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.terms_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.terms_text)
      }

      // Tags can arrive in any order. If a tag appears twice, the later value wins. Any other tag
      // is read into the returned unknownFields instead of being dropped.
      override fun decode(reader: ProtoReader): CashAppLocalSignupTermsData {
        var terms_text: String? = null
        var terms_url: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> terms_text = ProtoAdapter.STRING.decode(reader)
            2 -> terms_url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashAppLocalSignupTermsData(
          terms_text = terms_text ?: throw Internal.missingRequiredFields(terms_text, "terms_text"),
          terms_url = terms_url ?: throw Internal.missingRequiredFields(terms_url, "terms_url"),
          unknownFields = unknownFields,
        )
      }

      // Redaction clears only unknownFields, so both terms strings stay as they were.
      override fun redact(value: CashAppLocalSignupTermsData): CashAppLocalSignupTermsData = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels are written and read through ADAPTER's bytes, so they follow the same required-field
     * rules as decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupTermsData> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
