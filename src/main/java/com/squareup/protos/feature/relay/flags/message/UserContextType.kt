/*
 * Maps the four context kinds to their wire numbers 1 to 4, and the adapter turns numbers back
 * into constants through fromValue.
 */
package com.squareup.protos.feature.relay.flags.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * The type of a [UserContext].
 */
enum class UserContextType(
  override val value: Int,
) : WireEnum {
  SQUARE_MOBILE_DEVICE(1),
  MERCHANT(2),
  UNIT(3),
  PERSON(4);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserContextType> = object : EnumAdapter<UserContextType>(
      UserContextType::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(value: Int): UserContextType? = UserContextType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): UserContextType? = when (value) {
      1 -> SQUARE_MOBILE_DEVICE
      2 -> MERCHANT
      3 -> UNIT
      4 -> PERSON
      else -> null
    }
  }
}
