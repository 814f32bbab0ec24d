/*
 * Adapts an (index, item) key function into an index-only one by fetching items[index].
 */
package com.squareup.ui.market.components

class IndexedItemKey(
  private val key: (Int, Any?) -> Any,
  private val items: List<Any?>
) : (Int) -> Any by { index ->
  key(index, items[index])
}
