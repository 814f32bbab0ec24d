/*
 * Returns the session token for the picked merchant as a proto3 Android message, with an empty
 * string meaning no session was issued. Like its request counterpart, it keeps unrecognised tags
 * as raw bytes, encodes through the companion ADAPTER, and can pass through a Parcel via CREATOR.
 * The token is marked redacted, which sets how toString and redact handle it.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The session scoped to the picked merchant; blank when none was issued.
 */
class AppMerchantSelectResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    redacted = true,
    jsonName = "sessionToken",
  )
  @JvmField
  val session_token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AppMerchantSelectResponse, AppMerchantSelectResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the token and the unknown bytes, so build() on the result reproduces an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.session_token = session_token
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppMerchantSelectResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (session_token != other.session_token) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the inherited field, where 0 means not computed; a hash that really is 0
    // is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + session_token.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Prints the mask whatever the token holds, even when it is blank, so logs never show the
    // session token.
    result += """session_token=██"""
    return result.joinToString(prefix = "AppMerchantSelectResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Used by redact() to swap in an empty token; any field left out keeps its current value.
   */
  fun copy(
    session_token: String = this.session_token,
    unknownFields: ByteString = this.unknownFields,
  ): AppMerchantSelectResponse = AppMerchantSelectResponse(session_token, unknownFields)

  class Builder : Message.Builder<AppMerchantSelectResponse, Builder>() {
    @JvmField
    var session_token: String = ""

    fun session_token(session_token: String): Builder {
      this.session_token = session_token
      return this
    }

    override fun build(): AppMerchantSelectResponse = AppMerchantSelectResponse(
      session_token = session_token,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppMerchantSelectResponse> = object : ProtoAdapter<AppMerchantSelectResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      AppMerchantSelectResponse::class,
      "type.googleapis.com/squareup.multipass.external.AppMerchantSelectResponse",
      Syntax.PROTO_3,
      null,
      "squareup/multipass/app.proto",
    ) {
      override fun encodedSize(value: AppMerchantSelectResponse): Int {
        var size = value.unknownFields.size
        // A blank token is left off the wire, so "no session" costs 0 bytes and a decoder sees the
        // default "".
        if (value.session_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AppMerchantSelectResponse) {
        if (value.session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: AppMerchantSelectResponse) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer fills from the end, so unknown bytes are written first and appear
        // last in the output.
        if (value.session_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token)
      }

      // Starts from the proto3 default, so a message without tag 1 decodes with session_token "".
      // If tag 1 appears more than once, the last value wins.
      override fun decode(reader: ProtoReader): AppMerchantSelectResponse {
        var session_token: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> session_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AppMerchantSelectResponse(
          session_token = session_token,
          unknownFields = unknownFields,
        )
      }

      // Unlike the request, this blanks the token as well as the unknown bytes, because the field
      // is marked redacted.
      override fun redact(value: AppMerchantSelectResponse): AppMerchantSelectResponse = value.copy(
        session_token = "",
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Builds instances from a Parcel using ADAPTER, so they cross as their proto encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<AppMerchantSelectResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
