/*
 * Maps the wire integers 0, 1 and 2 to the three environment constants and back. ADAPTER reads and
 * writes them as proto3 enum values, with UNKNOWN_ENVIRONMENT as the zero default, and looks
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
 * The server environment an event is meant for.
 */
enum class Environment(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN_ENVIRONMENT(0),
  PRODUCTION(1),
  STAGING(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Environment> = object : EnumAdapter<Environment>(Environment::class, Syntax.PROTO_3, UNKNOWN_ENVIRONMENT) {
      override fun fromValue(`value`: Int): Environment? = Environment.fromValue(value)
    }

    /**
     * Returns null for any integer outside 0..2, such as 5. EnumAdapter's decode then throws
     * EnumConstantNotFoundException, so the caller decides what happens to an unrecognized
     * environment.
     */
    @JvmStatic
    fun fromValue(`value`: Int): Environment? = when (value) {
      0 -> UNKNOWN_ENVIRONMENT
      1 -> PRODUCTION
      2 -> STAGING
      else -> null
    }
  }
}
