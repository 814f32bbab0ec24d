/*
 * Keys rows by person name and ignores the index, so two people with the same name get equal keys.
 */
package com.squareup.ui.market.components

internal object PersonNameKey : (Int, PreviewMarketTable.Person) -> Any {
  override fun invoke(index: Int, item: PreviewMarketTable.Person): Any = item.name
}
