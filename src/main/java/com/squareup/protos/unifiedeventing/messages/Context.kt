/*
 * Groups five optional nested messages that describe where an event came from, each under its own
 * tag from 1 to 5. Sizing, encoding, decoding and redaction of each field go to that nested type's
 * own ADAPTER, so this type only fixes the tag numbers and their order. A Builder collects the
 * fields one at a time, and build passes them with any kept unknown bytes to the constructor.
 * Instances never change, so copy and newBuilder are how changed versions are made.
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
 * Where an event happened: device, application, library, operating system and session.
 */
class Context(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.unifiedeventing.messages.Device#ADAPTER",
  )
  @JvmField
  val device: Device? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.unifiedeventing.messages.Application#ADAPTER",
  )
  @JvmField
  val application: Application? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.protos.unifiedeventing.messages.Library#ADAPTER",
  )
  @JvmField
  val library: Library? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.protos.unifiedeventing.messages.OperatingSystem#ADAPTER",
  )
  @JvmField
  val os: OperatingSystem? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.protos.unifiedeventing.messages.Session#ADAPTER",
  )
  @JvmField
  val session: Session? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Context, Context.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the field references and unknown bytes, so build on an untouched builder gives a
   * message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device = device
    builder.application = application
    builder.library = library
    builder.os = os
    builder.session = session
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Nested fields compare with their own equals, so two contexts match only when every nested
   * message and the unknown bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Context) return false
    if (unknownFields != other.unknownFields) return false
    if (device != other.device) return false
    if (application != other.application) return false
    if (library != other.library) return false
    if (os != other.os) return false
    if (session != other.session) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field and rebuilt while that field reads 0. Each
   * nested field's own hash feeds in after a multiply by 37, with null counting as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + (application?.hashCode() ?: 0)
      result = result * 37 + (library?.hashCode() ?: 0)
      result = result * 37 + (os?.hashCode() ?: 0)
      result = result * 37 + (session?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only present fields appear, in tag order, each printed by its own toString, so a context with
   * just os set prints Context{os=...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device != null) result += """device=$device"""
    if (application != null) result += """application=$application"""
    if (library != null) result += """library=$library"""
    if (os != null) result += """os=$os"""
    if (session != null) result += """session=$session"""
    return result.joinToString(prefix = "Context{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, so copy(os = null) gives the same context
   * without an operating system.
   */
  fun copy(
    device: Device? = this.device,
    application: Application? = this.application,
    library: Library? = this.library,
    os: OperatingSystem? = this.os,
    session: Session? = this.session,
    unknownFields: ByteString = this.unknownFields,
  ): Context = Context(device, application, library, os, session, unknownFields)

  class Builder : Message.Builder<Context, Builder>() {
    @JvmField
    var device: Device? = null

    @JvmField
    var application: Application? = null

    @JvmField
    var library: Library? = null

    @JvmField
    var os: OperatingSystem? = null

    @JvmField
    var session: Session? = null

    fun device(device: Device?): Builder {
      this.device = device
      return this
    }

    fun application(application: Application?): Builder {
      this.application = application
      return this
    }

    fun library(library: Library?): Builder {
      this.library = library
      return this
    }

    fun os(os: OperatingSystem?): Builder {
      this.os = os
      return this
    }

    fun session(session: Session?): Builder {
      this.session = session
      return this
    }

    // buildUnknownFields hands over any bytes added with addUnknownFields, such as those that
    // newBuilder copied in.
    override fun build(): Context = Context(
      device = device,
      application = application,
      library = library,
      os = os,
      session = session,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Context> = object : ProtoAdapter<Context>(
      FieldEncoding.LENGTH_DELIMITED,
      Context::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.Context",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/context.proto",
    ) {
      // Each nested adapter returns 0 for a null field, so an all-null context with no unknown
      // bytes has size 0. A present field adds its key, its length prefix and its body.
      override fun encodedSize(value: Context): Int {
        var size = value.unknownFields.size
        size += Device.ADAPTER.encodedSizeWithTag(1, value.device)
        size += Application.ADAPTER.encodedSizeWithTag(2, value.application)
        size += Library.ADAPTER.encodedSizeWithTag(3, value.library)
        size += OperatingSystem.ADAPTER.encodedSizeWithTag(4, value.os)
        size += Session.ADAPTER.encodedSizeWithTag(5, value.session)
        return size
      }

      // Writes tags 1 to 5 in order, skipping nulls, and then the unknown bytes, and encodedSize
      // must add up to exactly what this writes.
      override fun encode(writer: ProtoWriter, value: Context) {
        Device.ADAPTER.encodeWithTag(writer, 1, value.device)
        Application.ADAPTER.encodeWithTag(writer, 2, value.application)
        Library.ADAPTER.encodeWithTag(writer, 3, value.library)
        OperatingSystem.ADAPTER.encodeWithTag(writer, 4, value.os)
        Session.ADAPTER.encodeWithTag(writer, 5, value.session)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing the unknown bytes first and then
      // tags 5 down to 1 therefore yields the same final byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Context) {
        writer.writeBytes(value.unknownFields)
        Session.ADAPTER.encodeWithTag(writer, 5, value.session)
        OperatingSystem.ADAPTER.encodeWithTag(writer, 4, value.os)
        Library.ADAPTER.encodeWithTag(writer, 3, value.library)
        Application.ADAPTER.encodeWithTag(writer, 2, value.application)
        Device.ADAPTER.encodeWithTag(writer, 1, value.device)
      }

      // A nested field seen twice is replaced by the later one rather than merged. forEachTag
      // collects unrecognised tags as raw bytes and returns them.
      override fun decode(reader: ProtoReader): Context {
        var device: Device? = null
        var application: Application? = null
        var library: Library? = null
        var os: OperatingSystem? = null
        var session: Session? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device = Device.ADAPTER.decode(reader)
            2 -> application = Application.ADAPTER.decode(reader)
            3 -> library = Library.ADAPTER.decode(reader)
            4 -> os = OperatingSystem.ADAPTER.decode(reader)
            5 -> session = Session.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Context(
          device = device,
          application = application,
          library = library,
          os = os,
          session = session,
          unknownFields = unknownFields,
        )
      }

      // Each present nested message goes through its own adapter's redact, null fields stay null,
      // and the unknown bytes are dropped at this level.
      override fun redact(value: Context): Context = value.copy(
        device = value.device?.let(Device.ADAPTER::redact),
        application = value.application?.let(Application.ADAPTER::redact),
        library = value.library?.let(Library.ADAPTER::redact),
        os = value.os?.let(OperatingSystem.ADAPTER::redact),
        session = value.session?.let(Session.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcel support goes through ADAPTER, so a parcelled context carries the same bytes as its
     * encoded form.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Context> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
