/*
 * Defines an event with eight optional boolean flags, all null by default; name returns the
 * companion's NAME, so instances and metadata share one string.
 */
package com.squareup.cdp.events.global.testing

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class TestingOnboardingStart @JvmOverloads constructor(
  val working: Boolean? = null,
  val still_working: Boolean? = null,
  val trigger_karl: Boolean? = null,
  val update: Boolean? = null,
  val escaped_comments: Boolean? = null,
  val another_update: Boolean? = null,
  val update_avro: Boolean? = null,
  val update_cdf_avro: Boolean? = null,
) : Event {
  companion object : EventMetadata {
    const val NAME = "testing_onboarding_start"
    override val destinations = listOf(EventDestination.SNOWFLAKE)
  }

  override val name: String
    get() = NAME
}
