package com.squareup.compose.utilities

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Remembers a [LazyListState] that triggers [onLoadNextPage] when the user scrolls near the end of the list. Useful for
 * implementing infinite scrolling or pagination.
 *
 * The [onLoadNextPage] callback will be invoked when the visible items appear [triggerOffset] elements away from the
 * end of the list.
 *
 * @param initialFirstVisibleItemIndex Optional initial index of the first visible item. Defaults to 0.
 * @param initialFirstVisibleItemScrollOffset Optional initial scroll offset of the first visible item. Defaults to 0.
 * @param triggerOffset The number of elements from the end to trigger pagination. Defaults to 0.
 * @param onLoadNextPage (nullable) A callback that will be invoked when pagination should be triggered.
 */
@Composable
public fun rememberPaginatingLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    triggerOffset: Int = 0,
    onLoadNextPage: (() -> Unit)?
): LazyListState {
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset
    )

    // Capture the current value using derivedStateOf
    val isInRangeForPagination by remember {
        derivedStateOf {
            // A null last visible index never counts as in range, so no page load is requested
            // until at least one item is visible.
            val lastVisibleIndex = state.lastVisibleIndexOrNull
            // With 20 items and triggerOffset 3, the threshold is 16, so any last visible index
            // from 16 to 19 is in range. With triggerOffset 0, only the final item (index 19)
            // qualifies.
            lastVisibleIndex != null && lastVisibleIndex >= state.itemCount - triggerOffset - 1
        }
    }

    onLoadNextPage?.let { // Only apply an effect when a callback is supplied
        // Forwards to the latest callback a recomposition passes, for the running collector.
        val currentOnLoadNextPage = rememberLambda(it)
        // Keyed on the state, so one collector sees every flip. The flow's first value is the
        // current flag, so the callback runs once each time the flag becomes true, including at
        // first composition if the list already starts in range.
        LaunchedEffect(state) { // start the snapshotFlow listener
            snapshotFlow { isInRangeForPagination } // listen to the containing value
                .distinctUntilChanged() // switch between true and false
                .filter { it } // filter for true
                .collect {
                    currentOnLoadNextPage()
                }
        }
    }

    return state
}

/**
 * Remembers a [LazyGridState] that triggers [onLoadNextPage] when the user scrolls near the end of the list. Useful for
 * implementing infinite scrolling or pagination.
 *
 * The [onLoadNextPage] callback will be invoked when the visible items appear [triggerOffset] elements away from the
 * end of the list.
 *
 * @param initialFirstVisibleItemIndex Optional initial index of the first visible item. Defaults to 0.
 * @param initialFirstVisibleItemScrollOffset Optional initial scroll offset of the first visible item. Defaults to 0.
 * @param triggerOffset The number of elements from the end to trigger pagination. Defaults to 0.
 * @param onLoadNextPage (nullable) A callback that will be invoked when pagination should be triggered.
 */
@Composable
public fun rememberPaginatingLazyGridState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    triggerOffset: Int = 0,
    onLoadNextPage: (() -> Unit)?,
): LazyGridState {
    val state = rememberLazyGridState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset,
    )

    // Capture the current value using derivedStateOf
    val isInRangeForPagination by remember {
        derivedStateOf {
            val lastVisibleIndex = state.lastVisibleIndexOrNull
            // Same threshold as the list version, counted in grid items rather than rows.
            lastVisibleIndex != null && lastVisibleIndex >= state.itemCount - triggerOffset - 1
        }
    }

    onLoadNextPage?.let { // Only apply an effect when a callback is supplied
        val currentOnLoadNextPage = rememberLambda(it)
        // One collector per state calls the latest callback once each time the flag turns true.
        LaunchedEffect(state) { // start the snapshotFlow listener
            snapshotFlow { isInRangeForPagination } // listen to the containing value
                .distinctUntilChanged() // switch between true and false
                .filter { it } // filter for true
                .collect {
                    currentOnLoadNextPage()
                }
        }
    }
    return state
}

/**
 * Remembers a [LazyListState] that triggers [onLoadNextPage] when the user scrolls near the end of the list, and
 * [onLoadPreviousPage] when the user scrolls near the top of the list. Useful for implementing infinite scrolling or
 * bi-directional pagination.
 *
 * The [onLoadNextPage] callback will be invoked when the visible items appear [triggerOffset] elements away from the
 * end of the list. The [onLoadPreviousPage] callback will be invoked when the first visible item is less than or equal
 * to [triggerOffset] elements from the top of the list.
 *
 * @param initialFirstVisibleItemIndex Optional initial index of the first visible item. Defaults to 0.
 * @param initialFirstVisibleItemScrollOffset Optional initial scroll offset of the first visible item. Defaults to 0.
 * @param triggerOffset The number of elements from the end (or start for previous pages) to trigger pagination.
 * Defaults to 0.
 * @param onLoadNextPage (nullable) A callback that will be invoked when next page pagination should be triggered.
 * @param onLoadPreviousPage (nullable) A callback that will be invoked when previous page pagination should be triggered.
 */
@Composable
public fun rememberTwoWayPaginatingLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
    triggerOffset: Int = 0,
    onLoadNextPage: (() -> Unit)?,
    onLoadPreviousPage: (() -> Unit)?,
): LazyListState {
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset,
    )

    // Capture the current value using derivedStateOf
    val isInRangeForNextPagination by remember {
        derivedStateOf {
            val lastVisibleIndex = state.lastVisibleIndexOrNull
            lastVisibleIndex != null && lastVisibleIndex >= state.itemCount - triggerOffset - 1
        }
    }
    val isInRangeForPreviousPagination by remember {
        derivedStateOf {
            val firstVisibleIndex = state.firstVisibleItemIndex
            // With triggerOffset 2, first visible indices 0, 1 and 2 count as in range. At the
            // default start position of index 0, this is true from the first composition.
            firstVisibleIndex <= triggerOffset
        }
    }

    // Re-runs whenever either flag changes. If the other flag is still true at that point, its
    // callback is invoked again.
    LaunchedEffect(isInRangeForNextPagination, isInRangeForPreviousPagination) {
        when {
            // At most one callback runs per pass. When both flags are true, as on a list short
            // enough to fit on screen, only the next page is requested. If onLoadNextPage is null,
            // the check falls through to the previous-page branch.
            isInRangeForNextPagination && onLoadNextPage != null -> onLoadNextPage()
            isInRangeForPreviousPagination && onLoadPreviousPage != null -> onLoadPreviousPage()
        }
    }
    return state
}
