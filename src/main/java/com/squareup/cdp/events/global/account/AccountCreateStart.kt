/*
 * Describes an account-creation-start event as a data class whose fields all default to null, so
 * callers set only what they know. Its companion pairs the fixed event name with a destination
 * list.
 */
package com.squareup.cdp.events.global.account

import com.squareup.cdp.CurrencyCode
import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class AccountCreateStart @JvmOverloads constructor(
  val first_name: String? = null,
  val account_type: String? = null,
  val has_employees: Boolean? = null,
  val statuses: List<Status>? = null,
  val account_age: Int? = null,
  val square_account: Boolean? = null,
  val currency_code: CurrencyCode? = null,
  val account_id: String? = null,
  val account_manager: String? = null,
) : Event {
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "account_create_start"

    /**
     * The list is created once in the companion, so every instance reports the same two
     * destinations.
     */
    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE, EventDestination.AMPLITUDE)
  }
}
