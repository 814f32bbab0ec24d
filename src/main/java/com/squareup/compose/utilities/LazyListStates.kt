/*
 * Reads lazy list and grid layout info for the last visible index and the total and visible item
 * counts, and derives whether a list shows every item.
 */
package com.squareup.compose.utilities

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

@Composable
fun LazyListState.allItemsAreVisible(): Boolean {
  val allVisible = remember {
    // Derived state notifies readers only when the Boolean result changes, not on every layout
    // change.
    derivedStateOf {
      when {
        itemCount == 0 -> true
        // With 10 items, a first visible index of 0 and a last visible index of 9 gives true.
        firstVisibleItemIndex == 0 -> lastVisibleIndexOrNull == itemCount - 1
        else -> false
      }
    }
  }
  return allVisible.value
}

val LazyListState.lastVisibleIndexOrNull: Int?
  get() = layoutInfo.visibleItemsInfo.lastOrNull()?.index

val LazyListState.itemCount: Int
  get() = layoutInfo.totalItemsCount

val LazyGridState.lastVisibleIndexOrNull: Int?
  get() = layoutInfo.visibleItemsInfo.lastOrNull()?.index

val LazyGridState.itemCount: Int
  get() = layoutInfo.totalItemsCount

val LazyListState.visibleItemCount: Int
  get() = layoutInfo.visibleItemsInfo.size
