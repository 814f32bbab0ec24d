/*
 * Models a test onboarding-end event with no fields. name reads NAME, and the companion's
 * EventMetadata routes the event to SNOWFLAKE only.
 */
package com.squareup.cdp.events.global.testing

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Test event: onboarding ended.
 */
class TestingOnboardingEnd : Event {
  override val name: String
    get() = NAME

  /**
   * With no fields, all instances are equal.
   */
  override fun equals(other: Any?) = other is TestingOnboardingEnd

  /**
   * The class hash is shared by every instance, matching equals.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "testing_onboarding_end"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}
