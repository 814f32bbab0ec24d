/*
 * Describes a device's operating system as a non-null family enum plus four optional strings, and
 * converts it to and from protobuf bytes and Android parcels. Builder and newBuilder move values
 * between the immutable instance and a mutable copy, and both carry the preserved unknown fields.
 * ADAPTER drives encoding, decoding, sizing and redaction. Its one special case is name: the zero
 * value UNKNOWN_OPERATING_SYSTEM_NAME is never written, and an enum number this version does not
 * know is kept as an unknown field instead of failing the decode. CREATOR parcels through ADAPTER.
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
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The operating system the app runs on.
 */
class OperatingSystem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.unifiedeventing.messages.OperatingSystemName#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  @JvmField
  val name: OperatingSystemName = OperatingSystemName.UNKNOWN_OPERATING_SYSTEM_NAME,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val version: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val build: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "buildInternal",
  )
  @JvmField
  val build_internal: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "securityPatch",
  )
  @JvmField
  val security_patch: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<OperatingSystem, OperatingSystem.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies all five fields and the unknown bytes, so rebuilding after an edit keeps data this
   * schema does not know, including any unrecognized name number set aside during decode.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.version = version
    builder.build = build
    builder.build_internal = build_internal
    builder.security_patch = security_patch
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknown bytes first, then each field. An instance decoded from an unrecognized name
   * value differs from one that never had it, even though both report
   * UNKNOWN_OPERATING_SYSTEM_NAME.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OperatingSystem) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (version != other.version) return false
    if (build != other.build) return false
    if (build_internal != other.build_internal) return false
    if (security_patch != other.security_patch) return false
    return true
  }

  /**
   * name is non-null, so it is hashed directly, while null strings add 0. The result is cached in
   * the inherited hashCode field, and 0 there means not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (build?.hashCode() ?: 0)
      result = result * 37 + (build_internal?.hashCode() ?: 0)
      result = result * 37 + (security_patch?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * name is always printed, even at its default, so an empty instance prints
   * OperatingSystem{name=UNKNOWN_OPERATING_SYSTEM_NAME}. The string fields appear only when
   * non-null, escaped through Internal.sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """name=$name"""
    if (version != null) result += """version=${Internal.sanitize(version)}"""
    if (build != null) result += """build=${Internal.sanitize(build)}"""
    if (build_internal != null) result += """build_internal=${Internal.sanitize(build_internal)}"""
    if (security_patch != null) result += """security_patch=${Internal.sanitize(security_patch)}"""
    return result.joinToString(prefix = "OperatingSystem{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep the current values. redact uses this to clear only the unknown fields.
   */
  fun copy(
    name: OperatingSystemName = this.name,
    version: String? = this.version,
    build: String? = this.build,
    build_internal: String? = this.build_internal,
    security_patch: String? = this.security_patch,
    unknownFields: ByteString = this.unknownFields,
  ): OperatingSystem = OperatingSystem(name, version, build, build_internal, security_patch, unknownFields)

  /**
   * Starts with name at UNKNOWN_OPERATING_SYSTEM_NAME rather than null, so build() always yields a
   * valid non-null name.
   */
  class Builder : Message.Builder<OperatingSystem, Builder>() {
    @JvmField
    var name: OperatingSystemName = OperatingSystemName.UNKNOWN_OPERATING_SYSTEM_NAME

    @JvmField
    var version: String? = null

    @JvmField
    var build: String? = null

    @JvmField
    var build_internal: String? = null

    @JvmField
    var security_patch: String? = null

    // Takes a non-null enum. Passing UNKNOWN_OPERATING_SYSTEM_NAME means the field is left out
    // when encoded.
    fun name(name: OperatingSystemName): Builder {
      this.name = name
      return this
    }

    fun version(version: String?): Builder {
      this.version = version
      return this
    }

    fun build(build: String?): Builder {
      this.build = build
      return this
    }

    fun build_internal(build_internal: String?): Builder {
      this.build_internal = build_internal
      return this
    }

    fun security_patch(security_patch: String?): Builder {
      this.security_patch = security_patch
      return this
    }

    // buildUnknownFields() gathers the bytes added through newBuilder or addUnknownFields and
    // attaches them to the new instance.
    override fun build(): OperatingSystem = OperatingSystem(
      name = name,
      version = version,
      build = build,
      build_internal = build_internal,
      security_patch = security_patch,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OperatingSystem> = object : ProtoAdapter<OperatingSystem>(
      FieldEncoding.LENGTH_DELIMITED,
      OperatingSystem::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.OperatingSystem",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/context.proto",
    ) {
      // Skips name when it equals UNKNOWN_OPERATING_SYSTEM_NAME, matching encode's OMIT_IDENTITY
      // rule. If one method skipped it and the other did not, the computed size would not match
      // the bytes written. Null strings add nothing.
      override fun encodedSize(value: OperatingSystem): Int {
        var size = value.unknownFields.size
        if (value.name != OperatingSystemName.UNKNOWN_OPERATING_SYSTEM_NAME) size += OperatingSystemName.ADAPTER.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.build)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.build_internal)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.security_patch)
        return size
      }

      // Writes fields in ascending tag order, and unknown bytes last. A name at its zero value is
      // left out, and decode restores that value from its default, so the round trip is unchanged.
      override fun encode(writer: ProtoWriter, value: OperatingSystem) {
        if (value.name != OperatingSystemName.UNKNOWN_OPERATING_SYSTEM_NAME) OperatingSystemName.ADAPTER.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.build)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.build_internal)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.security_patch)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so this mirrors the forward encode exactly
      // backwards: unknown bytes first and name last. The identity check on name must match the
      // forward path.
      override fun encode(writer: ReverseProtoWriter, value: OperatingSystem) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.security_patch)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.build_internal)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.build)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        if (value.name != OperatingSystemName.UNKNOWN_OPERATING_SYSTEM_NAME) OperatingSystemName.ADAPTER.encodeWithTag(writer, 1, value.name)
      }

      // Each local starts at the value an absent tag should produce: UNKNOWN_OPERATING_SYSTEM_NAME
      // for name and null for the strings.
      override fun decode(reader: ProtoReader): OperatingSystem {
        var name: OperatingSystemName = OperatingSystemName.UNKNOWN_OPERATING_SYSTEM_NAME
        var version: String? = null
        var build: String? = null
        var build_internal: String? = null
        var security_patch: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // EnumAdapter throws when OperatingSystemName.fromValue returns null. For example, a
            // value of 3 leaves name at its default instead of aborting the whole decode.
            1 -> try {
              name = OperatingSystemName.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Saves the raw number as a varint under tag 1 in the unknown fields. Encode then
              // writes it back after the known fields, so a reader that knows value 3 still sees
              // it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> version = ProtoAdapter.STRING.decode(reader)
            3 -> build = ProtoAdapter.STRING.decode(reader)
            4 -> build_internal = ProtoAdapter.STRING.decode(reader)
            5 -> security_patch = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OperatingSystem(
          name = name,
          version = version,
          build = build,
          build_internal = build_internal,
          security_patch = security_patch,
          unknownFields = unknownFields,
        )
      }

      // Keeps name and all four strings and drops only the unknown bytes, which also discards any
      // unrecognized name number saved during decode.
      override fun redact(value: OperatingSystem): OperatingSystem = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels hold the ADAPTER encoding, so the name omission and the unknown-value handling apply
     * to parceling as well.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<OperatingSystem> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
