/*
 * Carries an optional device id string and an ordered list of Attribute messages as protobuf
 * fields 1 and 2. Every way of making an instance goes through the primary constructor, where the
 * attribute list is kept through immutableCopyOf: the constructor itself, copy, Builder.build and
 * ADAPTER.decode. ADAPTER sizes and writes the id, then each attribute, then the unknown bytes.
 * Its decode gathers fields into locals before making one constructor call. CREATOR reuses ADAPTER
 * to move a Device through a Parcel.
 */
package com.squareup.protos.feature.relay.flags.message

import android.os.Parcelable
import com.squareup.protos.feature.relay.common.Attribute
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The device a flag is evaluated for, and its attributes.
 */
class Device(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val device_id: String? = null,
  attributes: List<Attribute> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Device, Device.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.feature.relay.common.Attribute#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val attributes: List<Attribute> = immutableCopyOf("attributes", attributes)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.device_id = device_id
    builder.attributes = attributes
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Device) return false
    // Unrecognised bytes are compared too, so a Device decoded from data with extra fields differs
    // from one built with the same id and attributes.
    if (unknownFields != other.unknownFields) return false
    if (device_id != other.device_id) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null id adds 0 at this step.
      result = result * 37 + (device_id?.hashCode() ?: 0)
      result = result * 37 + attributes.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (device_id != null) result += """device_id=$device_id"""
    // A null id and an empty list are both left out, so Device(device_id = "d1") prints
    // Device{device_id=d1}.
    if (attributes.isNotEmpty()) result += """attributes=$attributes"""
    return result.joinToString(prefix = "Device{", separator = ", ", postfix = "}")
  }

  fun copy(
    device_id: String? = this.device_id,
    attributes: List<Attribute> = this.attributes,
    unknownFields: ByteString = this.unknownFields,
  ): Device = Device(device_id, attributes, unknownFields)

  class Builder : Message.Builder<Device, Builder>() {
    @JvmField
    var device_id: String? = null

    @JvmField
    var attributes: List<Attribute> = emptyList()

    fun device_id(device_id: String?): Builder {
      this.device_id = device_id
      return this
    }

    fun attributes(attributes: List<Attribute>): Builder {
      checkElementsNotNull(attributes)
      this.attributes = attributes
      return this
    }

    override fun build(): Device = Device(
      device_id = device_id,
      attributes = attributes,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Device> = object : ProtoAdapter<Device>(
      FieldEncoding.LENGTH_DELIMITED,
      Device::class,
      "type.googleapis.com/squareup.feature.relay.flags.message.Device",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/message/context.proto",
    ) {
      override fun encodedSize(value: Device): Int {
        var size = value.unknownFields.size
        // A null id adds no bytes. An id such as "d1" adds 4: one tag byte, one length byte and
        // two bytes of text.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_id)
        size += Attribute.ADAPTER.asRepeated().encodedSizeWithTag(2, value.attributes)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Device) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_id)
        Attribute.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.attributes)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Device {
        var device_id: String? = null
        val attributes = mutableListOf<Attribute>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last id read is kept.
            1 -> device_id = ProtoAdapter.STRING.decode(reader)
            // Each tag-2 entry is decoded on its own and appended, so attributes come back in wire
            // order.
            2 -> attributes.add(Attribute.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Device(
          device_id = device_id,
          attributes = attributes,
          unknownFields = unknownFields,
        )
      }

      // Redaction keeps device_id as it is, runs each attribute through Attribute.ADAPTER.redact
      // and drops all unknown bytes.
      override fun redact(value: Device): Device = value.copy(
        attributes = value.attributes.redactElements(Attribute.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Device> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
