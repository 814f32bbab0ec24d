/*
 * Carries one merchant token to pick as a proto3 Android message, so the field is a non-null
 * string whose empty value means unset. An instance is built with the constructor, copy() or the
 * Builder, and the companion ADAPTER encodes and decodes it. Unrecognised tags ride along as raw
 * bytes. Because the message extends AndroidMessage, the CREATOR can also carry it through a
 * Parcel.
 */
package com.squareup.protos.multipass.external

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
 * Picks the merchant a person-scoped session continues with.
 */
class AppMerchantSelectRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "merchantToken",
  )
  @JvmField
  val merchant_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AppMerchantSelectRequest, AppMerchantSelectRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the token and the unknown bytes, so newBuilder().build() equals this instance.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.merchant_token = merchant_token
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppMerchantSelectRequest) return false
    // Unknown bytes take part in equality, so equal tokens with different unrecognised tags
    // compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (merchant_token != other.merchant_token) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The token is never null, so no null branch is needed; the result is cached in the
      // inherited hashCode field, where 0 means not yet computed.
      result = result * 37 + merchant_token.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Always prints the field, even when it is empty, giving
    // "AppMerchantSelectRequest{merchant_token=}" for a blank token.
    result += """merchant_token=${Internal.sanitize(merchant_token)}"""
    return result.joinToString(prefix = "AppMerchantSelectRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance with the chosen fields changed; redact() uses it to drop unknown bytes
   * while keeping the token.
   */
  fun copy(
    merchant_token: String = this.merchant_token,
    unknownFields: ByteString = this.unknownFields,
  ): AppMerchantSelectRequest = AppMerchantSelectRequest(merchant_token, unknownFields)

  class Builder : Message.Builder<AppMerchantSelectRequest, Builder>() {
    @JvmField
    var merchant_token: String = ""

    fun merchant_token(merchant_token: String): Builder {
      this.merchant_token = merchant_token
      return this
    }

    // Builds with the unknown bytes gathered by addUnknownFields or addUnknownField calls on this
    // builder.
    override fun build(): AppMerchantSelectRequest = AppMerchantSelectRequest(
      merchant_token = merchant_token,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppMerchantSelectRequest> = object : ProtoAdapter<AppMerchantSelectRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      AppMerchantSelectRequest::class,
      "type.googleapis.com/squareup.multipass.external.AppMerchantSelectRequest",
      Syntax.PROTO_3,
      null,
      "squareup/multipass/app.proto",
    ) {
      override fun encodedSize(value: AppMerchantSelectRequest): Int {
        var size = value.unknownFields.size
        // Under proto3 the empty string is the default value and is left off the wire, so a blank
        // token costs 0 bytes and decodes back as "".
        if (value.merchant_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AppMerchantSelectRequest) {
        if (value.merchant_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because the reverse writer fills from the end; the output matches
      // the forward encoder, token then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: AppMerchantSelectRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.merchant_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token)
      }

      override fun decode(reader: ProtoReader): AppMerchantSelectRequest {
        var merchant_token: String = ""
        // forEachTag walks every tag and returns the bytes that readUnknownField kept. A repeated
        // tag 1 overwrites the local, so the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> merchant_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AppMerchantSelectRequest(
          merchant_token = merchant_token,
          unknownFields = unknownFields,
        )
      }

      // The token is not marked redacted, so it stays; only the unknown bytes are cleared.
      override fun redact(value: AppMerchantSelectRequest): AppMerchantSelectRequest = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcel support goes through ADAPTER, so a parceled message crosses as its proto encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<AppMerchantSelectRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
