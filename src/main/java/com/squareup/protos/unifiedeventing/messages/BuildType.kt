/*
 * Gives each build kind a wire number, with 0 as the unknown kind.
 */
package com.squareup.protos.unifiedeventing.messages

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The kind of build an event came from.
 */
enum class BuildType(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN_BUILD_TYPE(0),
  DEVELOPMENT(1),
  BETA(2),
  APP_STORE(3),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BuildType> = BuildTypeAdapter(BuildType::class, Syntax.PROTO_3, UNKNOWN_BUILD_TYPE)

    /**
     * Maps a wire number back to its constant, and any number outside 0 to 3, such as 4 or -1,
     * gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): BuildType? = when (value) {
      0 -> UNKNOWN_BUILD_TYPE
      1 -> DEVELOPMENT
      2 -> BETA
      3 -> APP_STORE
      else -> null
    }
  }
}
