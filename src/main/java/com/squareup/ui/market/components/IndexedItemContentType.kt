package com.squareup.ui.market.components

/**
 * Always yields null, but items[index] still throws for an out-of-range index.
 */
class IndexedItemContentType(
  private val items: List<Any?>
) : (Int) -> Any? by { index ->
  items[index]
  // All items share the same (null) content type.
  null
}
