/*
 * Defines an event with four optional boolean flags, each null unless set, whose name comes from
 * the companion's NAME constant.
 */
package com.squareup.cdp.events.global.testing

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class TestingIcebergDownload @JvmOverloads constructor(
  val working: Boolean? = null,
  val success: Boolean? = null,
  val failure: Boolean? = null,
  val another_update: Boolean? = null,
) : Event {
  companion object : EventMetadata {
    const val NAME = "testing_iceberg_download"
    /**
     * Only the SNOWFLAKE destination is listed for this event.
     */
    override val destinations = listOf(EventDestination.SNOWFLAKE)
  }

  override val name: String
    get() = NAME
}
