package com.squareup.cdp

/** A store that receives customer-data-platform events. */
enum class EventDestination {
  SNOWFLAKE,
  AMPLITUDE,
}
