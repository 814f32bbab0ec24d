package com.squareup.cdp.events.global.checkoutsearch

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Tracks a search query and the suggestions shown for it.
 *
 * @param query The search query text.
 * @param suggestions The list of suggestions associated with the query of this search action.
 * @param query_id An internal identifier for the query.
 */
data class CheckoutSearchTrackSearchQuery @JvmOverloads constructor(
    val query: String? = null,
    val suggestions: List<String>? = null,
    val query_id: String? = null
) : Event {
    override val name: String
        get() = NAME

    /**
     * Destinations and name are fixed per type, independent of the query or suggestions.
     */
    companion object : EventMetadata {
        override val destinations: List<EventDestination> = listOf(
            EventDestination.SNOWFLAKE
        )

        /**
         * Changing this string changes the name every instance reports.
         */
        const val NAME = "checkout_search_track_search_query"
    }
}
