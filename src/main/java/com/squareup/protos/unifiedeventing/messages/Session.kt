/*
 * Pairs an optional session token with an optional start time in milliseconds, and converts the
 * pair to and from protobuf bytes and Android parcels. Builder and newBuilder carry both fields
 * and the unknown bytes between the immutable and mutable forms. ADAPTER handles the wire form.
 * Because the token field is marked redacted, it is masked in toString and cleared by
 * ADAPTER.redact.
 */
package com.squareup.protos.unifiedeventing.messages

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
 * The analytics session an event belongs to: its token and when it started.
 */
class Session(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    redacted = true,
  )
  @JvmField
  val token: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "startMillis",
  )
  @JvmField
  val start_millis: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Session, Session.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.token = token
    builder.start_millis = start_millis
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares the real token value, not the masked one. Unknown bytes take part too, so otherwise
   * equal sessions with different unrecognized fields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Session) return false
    if (unknownFields != other.unknownFields) return false
    if (token != other.token) return false
    if (start_millis != other.start_millis) return false
    return true
  }

  /**
   * A null token or start time adds 0 before the next multiply by 37. The result is cached in the
   * inherited hashCode field, and 0 means not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (token?.hashCode() ?: 0)
      result = result * 37 + (start_millis?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints a fixed mask in place of the token whenever it is set, so logging a session never shows
   * the token. start_millis is printed as a plain number.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (token != null) result += """token=██"""
    if (start_millis != null) result += """start_millis=$start_millis"""
    return result.joinToString(prefix = "Session{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values. redact passes token = null and empty unknown
   * fields and keeps start_millis.
   */
  fun copy(
    token: String? = this.token,
    start_millis: Long? = this.start_millis,
    unknownFields: ByteString = this.unknownFields,
  ): Session = Session(token, start_millis, unknownFields)

  /**
   * Both fields may stay null. build() does not check that a token or a start time was set.
   */
  class Builder : Message.Builder<Session, Builder>() {
    @JvmField
    var token: String? = null

    @JvmField
    var start_millis: Long? = null

    fun token(token: String?): Builder {
      this.token = token
      return this
    }

    fun start_millis(start_millis: Long?): Builder {
      this.start_millis = start_millis
      return this
    }

    override fun build(): Session = Session(
      token = token,
      start_millis = start_millis,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Session> = object : ProtoAdapter<Session>(
      FieldEncoding.LENGTH_DELIMITED,
      Session::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.Session",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/context.proto",
    ) {
      // Null and zero differ on the wire. A start_millis of 0 still costs 2 bytes (a tag byte and
      // a one-byte varint), while null costs none. INT64 varints take 10 bytes for any negative
      // value.
      override fun encodedSize(value: Session): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.token)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_millis)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Session) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_millis)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes come first, then tag 2, then tag
      // 1. This gives the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Session) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_millis)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token)
      }

      // Absent tags leave the fields null. A repeated tag overwrites the earlier value, and tags
      // other than 1 and 2 go into the unknown bytes through readUnknownField.
      override fun decode(reader: ProtoReader): Session {
        var token: String? = null
        var start_millis: Long? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> token = ProtoAdapter.STRING.decode(reader)
            2 -> start_millis = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Session(
          token = token,
          start_millis = start_millis,
          unknownFields = unknownFields,
        )
      }

      // Sets token to null and drops the unknown bytes, but keeps start_millis. A redacted session
      // still encodes its start time.
      override fun redact(value: Session): Session = value.copy(
        token = null,
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels carry the ADAPTER encoding, including the real token. Only toString and redact mask
     * it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Session> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
