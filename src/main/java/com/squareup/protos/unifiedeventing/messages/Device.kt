/*
 * Carries optional facts about the device: five strings and one boolean, under tags 1 to 6. The
 * ADAPTER sizes, writes and reads each field with the shared STRING and BOOL adapters. It keeps
 * unrecognised tags as raw bytes, so a decode followed by a re-encode does not lose them. A
 * Builder collects the fields, and build passes them with any added unknown bytes to the
 * constructor. Instances never change, so copy or newBuilder make new ones.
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
 * The device the app runs on.
 */
class Device(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "installationId",
  )
  @JvmField
  val installation_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val manufacturer: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val model: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "simCountryIso",
  )
  @JvmField
  val sim_country_iso: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "cpuAbis",
  )
  @JvmField
  val cpu_abis: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isTablet",
  )
  @JvmField
  val is_tablet: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Device, Device.Builder>(ADAPTER, unknownFields) {
  /**
   * Hands over every field and the unknown bytes, so a builder built without changes gives an
   * equal Device.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.installation_id = installation_id
    builder.manufacturer = manufacturer
    builder.model = model
    builder.sim_country_iso = sim_country_iso
    builder.cpu_abis = cpu_abis
    builder.is_tablet = is_tablet
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Checks the unknown bytes and then each field in tag order. Null only equals null, so a device
   * with is_tablet false differs from one where it is unset.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Device) return false
    if (unknownFields != other.unknownFields) return false
    if (installation_id != other.installation_id) return false
    if (manufacturer != other.manufacturer) return false
    if (model != other.model) return false
    if (sim_country_iso != other.sim_country_iso) return false
    if (cpu_abis != other.cpu_abis) return false
    if (is_tablet != other.is_tablet) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field while that field is nonzero. Booleans use
   * the JVM hash, so at the last step is_tablet true adds 1231 and false adds 1237. That step
   * comes after five rounds of multiply-by-37 over the strings, with nulls counted as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (installation_id?.hashCode() ?: 0)
      result = result * 37 + (manufacturer?.hashCode() ?: 0)
      result = result * 37 + (model?.hashCode() ?: 0)
      result = result * 37 + (sim_country_iso?.hashCode() ?: 0)
      result = result * 37 + (cpu_abis?.hashCode() ?: 0)
      result = result * 37 + (is_tablet?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only set fields appear, in tag order. Internal.sanitize escapes the strings while the boolean
   * prints as is, for example Device{model=X, is_tablet=true}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (installation_id != null) result += """installation_id=${Internal.sanitize(installation_id)}"""
    if (manufacturer != null) result += """manufacturer=${Internal.sanitize(manufacturer)}"""
    if (model != null) result += """model=${Internal.sanitize(model)}"""
    if (sim_country_iso != null) result += """sim_country_iso=${Internal.sanitize(sim_country_iso)}"""
    if (cpu_abis != null) result += """cpu_abis=${Internal.sanitize(cpu_abis)}"""
    if (is_tablet != null) result += """is_tablet=$is_tablet"""
    return result.joinToString(prefix = "Device{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep their current values, and passing null clears a field, as in
   * copy(installation_id = null).
   */
  fun copy(
    installation_id: String? = this.installation_id,
    manufacturer: String? = this.manufacturer,
    model: String? = this.model,
    sim_country_iso: String? = this.sim_country_iso,
    cpu_abis: String? = this.cpu_abis,
    is_tablet: Boolean? = this.is_tablet,
    unknownFields: ByteString = this.unknownFields,
  ): Device = Device(installation_id, manufacturer, model, sim_country_iso, cpu_abis, is_tablet, unknownFields)

  class Builder : Message.Builder<Device, Builder>() {
    @JvmField
    var installation_id: String? = null

    @JvmField
    var manufacturer: String? = null

    @JvmField
    var model: String? = null

    @JvmField
    var sim_country_iso: String? = null

    @JvmField
    var cpu_abis: String? = null

    @JvmField
    var is_tablet: Boolean? = null

    // Each setter returns the builder so calls can chain, and a null value leaves the field out of
    // the encoding.
    fun installation_id(installation_id: String?): Builder {
      this.installation_id = installation_id
      return this
    }

    fun manufacturer(manufacturer: String?): Builder {
      this.manufacturer = manufacturer
      return this
    }

    fun model(model: String?): Builder {
      this.model = model
      return this
    }

    fun sim_country_iso(sim_country_iso: String?): Builder {
      this.sim_country_iso = sim_country_iso
      return this
    }

    fun cpu_abis(cpu_abis: String?): Builder {
      this.cpu_abis = cpu_abis
      return this
    }

    fun is_tablet(is_tablet: Boolean?): Builder {
      this.is_tablet = is_tablet
      return this
    }

    // Takes whatever the fields hold at call time. No field is required, so an empty builder gives
    // a device with every field null.
    override fun build(): Device = Device(
      installation_id = installation_id,
      manufacturer = manufacturer,
      model = model,
      sim_country_iso = sim_country_iso,
      cpu_abis = cpu_abis,
      is_tablet = is_tablet,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Device> = object : ProtoAdapter<Device>(
      FieldEncoding.LENGTH_DELIMITED,
      Device::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.Device",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/context.proto",
    ) {
      // Null fields add 0. is_tablet true adds 2 bytes, a key and a one-byte varint. A model of
      // five ASCII characters adds 7 bytes: the key, a length of 5 and the five characters.
      override fun encodedSize(value: Device): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.installation_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.manufacturer)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.model)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.sim_country_iso)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.cpu_abis)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_tablet)
        return size
      }

      // Writes tags 1 to 6 in ascending order, skipping nulls, and appends the unknown bytes last,
      // which must stay consistent with encodedSize.
      override fun encode(writer: ProtoWriter, value: Device) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.installation_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.manufacturer)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sim_country_iso)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cpu_abis)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_tablet)
        writer.writeBytes(value.unknownFields)
      }

      // Gives the same output as the forward encode. The reverse writer fills from the end, so the
      // unknown bytes go first and the tags run from 6 down to 1.
      override fun encode(writer: ReverseProtoWriter, value: Device) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_tablet)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cpu_abis)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sim_country_iso)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.manufacturer)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.installation_id)
      }

      // Every field starts null and stays null if it is absent, so an empty input gives a device
      // with no fields and no unknown bytes. A repeated tag keeps its last value.
      override fun decode(reader: ProtoReader): Device {
        var installation_id: String? = null
        var manufacturer: String? = null
        var model: String? = null
        var sim_country_iso: String? = null
        var cpu_abis: String? = null
        var is_tablet: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> installation_id = ProtoAdapter.STRING.decode(reader)
            2 -> manufacturer = ProtoAdapter.STRING.decode(reader)
            3 -> model = ProtoAdapter.STRING.decode(reader)
            4 -> sim_country_iso = ProtoAdapter.STRING.decode(reader)
            5 -> cpu_abis = ProtoAdapter.STRING.decode(reader)
            // Reads a varint, where 0 gives false and 1 gives true.
            6 -> is_tablet = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Device(
          installation_id = installation_id,
          manufacturer = manufacturer,
          model = model,
          sim_country_iso = sim_country_iso,
          cpu_abis = cpu_abis,
          is_tablet = is_tablet,
          unknownFields = unknownFields,
        )
      }

      // No field here is marked for redaction, so all six fields stay and only the unknown bytes
      // are removed.
      override fun redact(value: Device): Device = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * The creator rebuilds a Device by decoding it through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Device> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
