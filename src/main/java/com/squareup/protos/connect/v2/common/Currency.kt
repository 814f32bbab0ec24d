/*
 * Lists six currencies by their ISO 4217 numeric codes and maps wire numbers back to them. ADAPTER
 * relies on fromValue, so a number not listed cannot become a constant.
 */
package com.squareup.protos.connect.v2.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The ISO 4217 currency of an amount, by its numeric code.
 */
enum class Currency(
  override val `value`: Int,
) : WireEnum {
  AUD(36),
  CAD(124),
  JPY(392),
  GBP(826),
  USD(840),
  EUR(978),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Currency> = object : EnumAdapter<Currency>(Currency::class, Syntax.PROTO_2, null) {
      override fun fromValue(`value`: Int): Currency? = Currency.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): Currency? = when (value) {
      36 -> AUD
      124 -> CAD
      392 -> JPY
      826 -> GBP
      840 -> USD
      978 -> EUR
      else -> null
    }
  }
}
