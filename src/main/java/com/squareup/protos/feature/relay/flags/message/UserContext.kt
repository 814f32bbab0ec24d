/*
 * Holds one flag-evaluation context as an immutable protobuf message and converts it to and from
 * wire bytes through the companion's ADAPTER. newBuilder and copy are the ways to get a changed
 * instance, and Builder gathers fields until build is called. encodedSize and encode must cover
 * the same fields, tags 1 to 3, followed by the kept unknown bytes. decode accepts the tags in
 * whatever order the reader yields them. CREATOR lets Android parcels reuse the same adapter.
 */
package com.squareup.protos.feature.relay.flags.message

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * One context a flag is evaluated for: the device, with [device] set, or a merchant, unit or
 * person, keyed by its token. A token context without a key stands for the token of the session
 * the request is sent for; the server fills it in.
 */
class UserContext(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.UserContextType#ADAPTER",
  )
  @JvmField
  val type: UserContextType? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val key: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.protos.feature.relay.flags.message.Device#ADAPTER",
  )
  @JvmField
  val device: Device? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UserContext, UserContext.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder gets all three fields and the unknown-field bytes, so calling build on an
   * unchanged builder gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.type = type
    builder.key = key
    builder.device = device
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserContext) return false
    // Unknown-field bytes count toward equality, so two messages with the same known fields but
    // different unrecognized data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (key != other.key) return false
    if (device != other.device) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and zero means it has not been computed
    // yet. A message whose real hash is 0 is therefore recomputed on every call. Each null field
    // adds 0 after the multiply by 37.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (type?.hashCode() ?: 0)
      result = result * 37 + (key?.hashCode() ?: 0)
      result = result * 37 + (device?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a message with only key "k" prints as UserContext{key=k}.
    if (type != null) result += """type=$type"""
    if (key != null) result += """key=$key"""
    if (device != null) result += """device=$device"""
    return result.joinToString(prefix = "UserContext{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so copy(key = null) keeps type, device and the
   * unknown fields.
   */
  fun copy(
    type: UserContextType? = this.type,
    key: String? = this.key,
    device: Device? = this.device,
    unknownFields: ByteString = this.unknownFields,
  ): UserContext = UserContext(type, key, device, unknownFields)

  /**
   * The fields are public and mutable, and build reads whatever they hold when it is called.
   */
  class Builder : Message.Builder<UserContext, Builder>() {
    @JvmField
    var type: UserContextType? = null

    @JvmField
    var key: String? = null

    @JvmField
    var device: Device? = null

    fun type(type: UserContextType?): Builder {
      this.type = type
      return this
    }

    fun key(key: String?): Builder {
      this.key = key
      return this
    }

    fun device(device: Device?): Builder {
      this.device = device
      return this
    }

    // buildUnknownFields returns the bytes added through addUnknownFields, such as those
    // newBuilder carries over.
    override fun build(): UserContext = UserContext(
      type = type,
      key = key,
      device = device,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContext> = object : ProtoAdapter<UserContext>(
      FieldEncoding.LENGTH_DELIMITED,
      UserContext::class,
      "type.googleapis.com/squareup.feature.relay.flags.message.UserContext",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/message/context.proto",
    ) {
      // A null field adds 0 bytes here and is skipped by encode, so this total matches what encode
      // writes.
      override fun encodedSize(value: UserContext): Int {
        var size = value.unknownFields.size
        size += UserContextType.ADAPTER.encodedSizeWithTag(1, value.type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.key)
        size += Device.ADAPTER.encodedSizeWithTag(3, value.device)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UserContext) {
        UserContextType.ADAPTER.encodeWithTag(writer, 1, value.type)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.key)
        Device.ADAPTER.encodeWithTag(writer, 3, value.device)
        // Unknown bytes go after the known fields, so fields this class does not know survive a
        // decode and re-encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UserContext {
        var type: UserContextType? = null
        var key: String? = null
        var device: Device? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no UserContextType constant, for example 7, is not lost. The
            // catch keeps it as an unknown varint under tag 1, so type stays null but re-encoding
            // writes 7 again.
            1 -> try {
              type = UserContextType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If a tag appears more than once, the later value overwrites the earlier one.
            2 -> key = ProtoAdapter.STRING.decode(reader)
            3 -> device = Device.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserContext(
          type = type,
          key = key,
          device = device,
          unknownFields = unknownFields,
        )
      }

      // type and key are kept, device goes through Device's own redact, and the unknown bytes are
      // dropped.
      override fun redact(value: UserContext): UserContext = value.copy(
        device = value.device?.let(Device.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels are written and read through ADAPTER, so they use the same encoding as the wire.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UserContext> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
