/*
 * Converts integer wire values to BuildType constants for Wire's enum encoding, passing class,
 * syntax and default value to EnumAdapter.
 */
package com.squareup.protos.unifiedeventing.messages

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

public class BuildTypeAdapter(
  kclass: KClass<BuildType>,
  syntax: Syntax,
  firstValue: BuildType?,
) : EnumAdapter<BuildType>(
  kclass,
  syntax,
  firstValue
) {
  /**
   * Lookup is delegated to BuildType.fromValue; EnumAdapter treats a null result as an
   * unrecognized value.
   */
  public override fun fromValue(`value`: Int): BuildType? = BuildType.fromValue(value)
}
