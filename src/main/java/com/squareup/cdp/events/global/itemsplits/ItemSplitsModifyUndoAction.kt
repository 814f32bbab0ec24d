/*
 * Carries the session id and the undone action for the item-splits undo event; the companion
 * supplies its constant name and its only SNOWFLAKE destination.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class ItemSplitsModifyUndoAction @JvmOverloads constructor(
  val session_id: String? = null,
  val undone_action: UndoneAction? = null
) : Event {
  companion object : EventMetadata {
    const val NAME = "item_splits_modify_undo_action"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }

  override val name: String get() = NAME
}
