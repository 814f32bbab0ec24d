/*
 * Holds one description of an application (names, versions, build type, browser details, pixel
 * size, environment, app id, a flag and the user agent) as an immutable proto3 message, and
 * converts it to and from the protobuf wire format with Wire. Instances come from the constructor,
 * from copy, from Builder.build or from ADAPTER.decode. newBuilder copies every value back into a
 * Builder, so edits never change an existing instance. ADAPTER is the single codec: its
 * encodedSize and both encode overloads must skip the same fields, and decode keeps unrecognised
 * data in unknownFields so that data is written back when the message is encoded again. CREATOR
 * reuses ADAPTER to pass instances through Android parcels.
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
 * Every field is optional. The eleven nullable fields count as absent when null and are then left
 * off the wire. build_type and environment are never null; they count as absent when they equal
 * their UNKNOWN_ constant, which OMIT_IDENTITY marks as the value not to encode. The tags 1 to 13
 * in the annotations must match the numbers used in ADAPTER, and unknownFields holds the raw bytes
 * of any field this class does not recognise.
 */
class Application(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  val name: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "packageName")
  @JvmField
  val package_name: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "publicVersion")
  @JvmField
  val public_version: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "buildSha")
  @JvmField
  val build_sha: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.protos.unifiedeventing.messages.BuildType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "buildType"
  )
  @JvmField
  val build_type: BuildType = BuildType.UNKNOWN_BUILD_TYPE,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "browserName")
  @JvmField
  val browser_name: String? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "browserVersion")
  @JvmField
  val browser_version: String? = null,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "heightPx")
  @JvmField
  val height_px: Int? = null,
  @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32", jsonName = "widthPx")
  @JvmField
  val width_px: Int? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.protos.unifiedeventing.messages.Environment#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY
  )
  @JvmField
  val environment: Environment = Environment.UNKNOWN_ENVIRONMENT,
  @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "sqAppId")
  @JvmField
  val sq_app_id: String? = null,
  @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#BOOL", jsonName = "isSuperPos")
  @JvmField
  val is_super_pos: Boolean? = null,
  @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "userAgent")
  @JvmField
  val user_agent: String? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Application, Application.Builder>(ADAPTER, unknownFields) {
  // Copies all thirteen fields and the unknown bytes, so calling build() on the untouched builder
  // yields an instance equal to this one.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.package_name = package_name
    builder.public_version = public_version
    builder.build_sha = build_sha
    builder.build_type = build_type
    builder.browser_name = browser_name
    builder.browser_version = browser_version
    builder.height_px = height_px
    builder.width_px = width_px
    builder.environment = environment
    builder.sq_app_id = sq_app_id
    builder.is_super_pos = is_super_pos
    builder.user_agent = user_agent
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Value equality over every field plus unknownFields, returning false at the first mismatch. Two
  // messages with the same known values but different unrecognised bytes are therefore not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Application) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (package_name != other.package_name) return false
    if (public_version != other.public_version) return false
    if (build_sha != other.build_sha) return false
    if (build_type != other.build_type) return false
    if (browser_name != other.browser_name) return false
    if (browser_version != other.browser_version) return false
    if (height_px != other.height_px) return false
    if (width_px != other.width_px) return false
    if (environment != other.environment) return false
    if (sq_app_id != other.sq_app_id) return false
    if (is_super_pos != other.is_super_pos) return false
    if (user_agent != other.user_agent) return false
    return true
  }

  // Computes the hash once and caches it in the inherited hashCode field, where 0 means not yet
  // computed. Each step multiplies the running total by 37 and adds the next field's hash, using 0
  // for null, so moving a value from one field to another changes the result. If the final sum
  // happens to be 0, it is recomputed on every call: the result stays correct but is never cached.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (package_name?.hashCode() ?: 0)
      result = result * 37 + (public_version?.hashCode() ?: 0)
      result = result * 37 + (build_sha?.hashCode() ?: 0)
      result = result * 37 + build_type.hashCode()
      result = result * 37 + (browser_name?.hashCode() ?: 0)
      result = result * 37 + (browser_version?.hashCode() ?: 0)
      result = result * 37 + (height_px?.hashCode() ?: 0)
      result = result * 37 + (width_px?.hashCode() ?: 0)
      result = result * 37 + environment.hashCode()
      result = result * 37 + (sq_app_id?.hashCode() ?: 0)
      result = result * 37 + (is_super_pos?.hashCode() ?: 0)
      result = result * 37 + (user_agent?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Lists only the fields that are set. Null fields are skipped, but build_type and environment
  // always appear, even at their UNKNOWN_ defaults. Each string value passes through
  // Internal.sanitize before joining, and unknownFields are not printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (name != null) result += """name=${Internal.sanitize(name)}"""
    if (package_name != null) result += """package_name=${Internal.sanitize(package_name)}"""
    if (public_version != null) result += """public_version=${Internal.sanitize(public_version)}"""
    if (build_sha != null) result += """build_sha=${Internal.sanitize(build_sha)}"""
    result += """build_type=$build_type"""
    if (browser_name != null) result += """browser_name=${Internal.sanitize(browser_name)}"""
    if (browser_version != null) result +=
        """browser_version=${Internal.sanitize(browser_version)}"""
    if (height_px != null) result += """height_px=$height_px"""
    if (width_px != null) result += """width_px=$width_px"""
    result += """environment=$environment"""
    if (sq_app_id != null) result += """sq_app_id=${Internal.sanitize(sq_app_id)}"""
    if (is_super_pos != null) result += """is_super_pos=$is_super_pos"""
    if (user_agent != null) result += """user_agent=${Internal.sanitize(user_agent)}"""
    return result.joinToString(prefix = "Application{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to this instance's value, so copy(height_px = 800) changes only that
  // field and keeps the rest, including the unknown bytes. redact relies on this to clear only
  // unknownFields.
  fun copy(
    name: String? = this.name,
    package_name: String? = this.package_name,
    public_version: String? = this.public_version,
    build_sha: String? = this.build_sha,
    build_type: BuildType = this.build_type,
    browser_name: String? = this.browser_name,
    browser_version: String? = this.browser_version,
    height_px: Int? = this.height_px,
    width_px: Int? = this.width_px,
    environment: Environment = this.environment,
    sq_app_id: String? = this.sq_app_id,
    is_super_pos: Boolean? = this.is_super_pos,
    user_agent: String? = this.user_agent,
    unknownFields: ByteString = this.unknownFields
  ): Application = Application(name, package_name, public_version, build_sha, build_type,
      browser_name, browser_version, height_px, width_px, environment, sq_app_id, is_super_pos,
      user_agent, unknownFields)

  // Mutable counterpart for assembling an Application step by step. Its defaults match the
  // constructor's, so an empty Builder builds the same message as Application(). Setters return
  // this so calls can be chained, and @JvmField also exposes each field for direct assignment from
  // Java.
  class Builder : Message.Builder<Application, Builder>() {
    @JvmField
    var name: String? = null

    @JvmField
    var package_name: String? = null

    @JvmField
    var public_version: String? = null

    @JvmField
    var build_sha: String? = null

    // Non-null, like the constructor parameter; leaving it at UNKNOWN_BUILD_TYPE means tag 5 is
    // not written.
    @JvmField
    var build_type: BuildType = BuildType.UNKNOWN_BUILD_TYPE

    @JvmField
    var browser_name: String? = null

    @JvmField
    var browser_version: String? = null

    @JvmField
    var height_px: Int? = null

    @JvmField
    var width_px: Int? = null

    // Same rule as build_type: at UNKNOWN_ENVIRONMENT, tag 10 is left out when encoding.
    @JvmField
    var environment: Environment = Environment.UNKNOWN_ENVIRONMENT

    @JvmField
    var sq_app_id: String? = null

    @JvmField
    var is_super_pos: Boolean? = null

    @JvmField
    var user_agent: String? = null

    // Each setter stores its argument, null included, and returns this builder. Passing null
    // clears an earlier value so that field is left off the wire.
    fun name(name: String?): Builder {
      this.name = name
      return this
    }

    fun package_name(package_name: String?): Builder {
      this.package_name = package_name
      return this
    }

    fun public_version(public_version: String?): Builder {
      this.public_version = public_version
      return this
    }

    fun build_sha(build_sha: String?): Builder {
      this.build_sha = build_sha
      return this
    }

    fun build_type(build_type: BuildType): Builder {
      this.build_type = build_type
      return this
    }

    fun browser_name(browser_name: String?): Builder {
      this.browser_name = browser_name
      return this
    }

    fun browser_version(browser_version: String?): Builder {
      this.browser_version = browser_version
      return this
    }

    // height_px and width_px are INT32 on the wire and are not range-checked, so negative values
    // are accepted; a negative int32 takes ten bytes as a varint.
    fun height_px(height_px: Int?): Builder {
      this.height_px = height_px
      return this
    }

    fun width_px(width_px: Int?): Builder {
      this.width_px = width_px
      return this
    }

    fun environment(environment: Environment): Builder {
      this.environment = environment
      return this
    }

    fun sq_app_id(sq_app_id: String?): Builder {
      this.sq_app_id = sq_app_id
      return this
    }

    fun is_super_pos(is_super_pos: Boolean?): Builder {
      this.is_super_pos = is_super_pos
      return this
    }

    fun user_agent(user_agent: String?): Builder {
      this.user_agent = user_agent
      return this
    }

    // Snapshots the current values, plus the unknown fields collected through addUnknownFields,
    // into a new immutable message; later changes to the builder do not affect it.
    override fun build(): Application = Application(name, package_name, public_version, build_sha,
        build_type, browser_name, browser_version, height_px, width_px, environment, sq_app_id,
        is_super_pos, user_agent, buildUnknownFields())
  }

  companion object {
    /**
     * Codec for the length-delimited wire form; the constructor arguments declare proto3 syntax
     * and the schema file path for this type.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<Application> = object : ProtoAdapter<Application>(
      FieldEncoding.LENGTH_DELIMITED, 
      Application::class, 
      "type.googleapis.com/squareup.unifiedeventing.messages.Application", 
      Syntax.PROTO_3, 
      null, 
      "squareup/unifiedeventing/messages/context.proto"
    ) {
      // Must return exactly the number of bytes encode will write, because callers use it to size
      // length prefixes. It therefore skips the two enums under the same default checks as encode
      // and adds the raw unknown bytes as they are; a null string, number or boolean adds 0.
      override fun encodedSize(value: Application): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.package_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.public_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.build_sha)
        // Without this check, a default build_type would be counted here but not written by
        // encode, and the size would no longer match the bytes.
        if (value.build_type != BuildType.UNKNOWN_BUILD_TYPE)
          size += BuildType.ADAPTER.encodedSizeWithTag(5, value.build_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.browser_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.browser_version)
        size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.height_px)
        size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.width_px)
        if (value.environment != Environment.UNKNOWN_ENVIRONMENT)
          size += Environment.ADAPTER.encodedSizeWithTag(10, value.environment)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.sq_app_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_super_pos)
        size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.user_agent)
        return size
      }

      // Forward writer: fields go out in ascending tag order with the unknown bytes appended last,
      // so a message that is decoded and encoded again places unrecognised data after the known
      // fields.
      override fun encode(writer: ProtoWriter, value: Application) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.public_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.build_sha)
        // The default enum value is never put on the wire; decode restores it when tag 5 is
        // absent.
        if (value.build_type != BuildType.UNKNOWN_BUILD_TYPE)
          BuildType.ADAPTER.encodeWithTag(writer, 5, value.build_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.browser_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.browser_version)
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.height_px)
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.width_px)
        if (value.environment != Environment.UNKNOWN_ENVIRONMENT)
          Environment.ADAPTER.encodeWithTag(writer, 10, value.environment)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.sq_app_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_super_pos)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.user_agent)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back, so writing the unknown fields first and
      // then tags 13 down to 1 yields the same byte order as the forward encode: tag 1 first and
      // unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, value: Application) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.user_agent)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_super_pos)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.sq_app_id)
        if (value.environment != Environment.UNKNOWN_ENVIRONMENT)
          Environment.ADAPTER.encodeWithTag(writer, 10, value.environment)
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.width_px)
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.height_px)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.browser_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.browser_name)
        if (value.build_type != BuildType.UNKNOWN_BUILD_TYPE)
          BuildType.ADAPTER.encodeWithTag(writer, 5, value.build_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.build_sha)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.public_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.package_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      // Starts every field at its absent value, then reads tag by tag until nextTag returns -1 at
      // the end of this message. Any tag not listed is kept by readUnknownField. A tag seen twice
      // keeps its last value, because each case simply overwrites its variable.
      override fun decode(reader: ProtoReader): Application {
        var name: String? = null
        var package_name: String? = null
        var public_version: String? = null
        var build_sha: String? = null
        var build_type: BuildType = BuildType.UNKNOWN_BUILD_TYPE
        var browser_name: String? = null
        var browser_version: String? = null
        var height_px: Int? = null
        var width_px: Int? = null
        var environment: Environment = Environment.UNKNOWN_ENVIRONMENT
        var sq_app_id: String? = null
        var is_super_pos: Boolean? = null
        var user_agent: String? = null
        // endMessageAndGetUnknownFields needs this token to close this message's bounds and return
        // the unknown bytes collected since this call.
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> package_name = ProtoAdapter.STRING.decode(reader)
            3 -> public_version = ProtoAdapter.STRING.decode(reader)
            4 -> build_sha = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant raises EnumConstantNotFoundException.
            // Catching it keeps build_type at its default and records the raw number as a varint
            // unknown field, so encoding again still writes tag 5 with the original number, placed
            // after the known fields.
            5 -> try {
              build_type = BuildType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> browser_name = ProtoAdapter.STRING.decode(reader)
            7 -> browser_version = ProtoAdapter.STRING.decode(reader)
            8 -> height_px = ProtoAdapter.INT32.decode(reader)
            9 -> width_px = ProtoAdapter.INT32.decode(reader)
            // Same handling for environment: an unrecognised number is saved under tag 10 in
            // unknownFields instead of being dropped.
            10 -> try {
              environment = Environment.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            11 -> sq_app_id = ProtoAdapter.STRING.decode(reader)
            12 -> is_super_pos = ProtoAdapter.BOOL.decode(reader)
            13 -> user_agent = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The unknown bytes gathered by readUnknownField and addUnknownField are attached here,
        // which is what lets encode write them back unchanged.
        return Application(
          name = name,
          package_name = package_name,
          public_version = public_version,
          build_sha = build_sha,
          build_type = build_type,
          browser_name = browser_name,
          browser_version = browser_version,
          height_px = height_px,
          width_px = width_px,
          environment = environment,
          sq_app_id = sq_app_id,
          is_super_pos = is_super_pos,
          user_agent = user_agent,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Keeps every known field and removes only unknownFields, since none of the thirteen fields
      // is annotated as redacted. For a message with no unknown data, the redacted copy equals the
      // original.
      override fun redact(value: Application): Application = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Lets an Application be written into an Android Parcel and read back, by encoding and
     * decoding with ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Application> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed version number for Java serialization of this message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
