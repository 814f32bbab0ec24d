package com.squareup.cdp.events.global.checkoutsearch

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Captures when merchants click on suggestions or search results.
 *
 * @param action_item An action item with in the feed.
 * @param sub_action_item A sub action item with in the feed. For example within a menu
 * @param object_selected The object that was associated with the clicked suggestion or search result.
 * @param query_id The unique id of the query that was generated for that search session.
 * @param query The query text that triggered the search.
 * @param clicked_suggestion The suggestion selected from the options reveled to the user from their
 *                           entered query.
 * @param clicked_suggestion_rank An integer representing the index of the suggestion in the
 *                                suggestions array.
 * @param suggestion_count The count of top suggestions shown to users.
 * @param pill_selected An object indicating the attributes in the query that highlight the mode of searching.
 */
data class CheckoutSearchTapTapSearchResult @JvmOverloads constructor(
    val action_item: ActionItem? = null,
    val sub_action_item: SubActionItem? = null,
    val object_selected: ObjectSelected? = null,
    val query_id: String? = null,
    val query: String? = null,
    val clicked_suggestion: String? = null,
    val clicked_suggestion_rank: Int? = null,
    val suggestion_count: Int? = null,
    val pill_selected: PillSelected? = null
) : Event {
    /**
     * The name is read from the constant, not stored, so it is the same for every instance
     * whatever its field values.
     */
    override val name: String
        get() = NAME

    /**
     * Metadata sits on the companion, so destinations belong to the event type, not to any one
     * instance.
     */
    companion object : EventMetadata {
        /**
         * Only Snowflake receives this event. Any destination added here applies to every
         * instance.
         */
        override val destinations: List<EventDestination> = listOf(
            EventDestination.SNOWFLAKE
        )

        /**
         * This is a compile-time constant. Changing the string changes the name every instance
         * reports.
         */
        const val NAME = "checkout_search_tap_tap_search_result"
    }
}
