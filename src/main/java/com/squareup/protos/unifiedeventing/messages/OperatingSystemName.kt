/*
 * Maps the wire integers 0 and 1 to the two operating system family constants. ADAPTER encodes
 * them as proto3 enum values with UNKNOWN_OPERATING_SYSTEM_NAME as the zero default, and looks
 * values up through fromValue.
 */
package com.squareup.protos.unifiedeventing.messages

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The operating system family of the device.
 */
enum class OperatingSystemName(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN_OPERATING_SYSTEM_NAME(0),
  ANDROID(1),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OperatingSystemName> = object : EnumAdapter<OperatingSystemName>(OperatingSystemName::class, Syntax.PROTO_3, UNKNOWN_OPERATING_SYSTEM_NAME) {
      override fun fromValue(`value`: Int): OperatingSystemName? = OperatingSystemName.fromValue(value)
    }

    /**
     * Returns null for any other integer, such as 2, which makes EnumAdapter's decode throw
     * EnumConstantNotFoundException. OperatingSystem's decode catches that exception and keeps the
     * number as an unknown field.
     */
    @JvmStatic
    fun fromValue(`value`: Int): OperatingSystemName? = when (value) {
      0 -> UNKNOWN_OPERATING_SYSTEM_NAME
      1 -> ANDROID
      else -> null
    }
  }
}
