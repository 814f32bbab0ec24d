/*
 * Builds the renderer for one preview body cell. Column 0 shows the name, column 1 the email and
 * any higher column the phone number. Only columns 0 and 1 can carry subtext, and only column 1
 * can carry a top badge. Any non-null value is wrapped in TextValue before it reaches TextCell.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.squareup.ui.market.text.TextValue

internal fun previewDataCell(
  item: PreviewMarketTable.Person,
  columns: List<String>,
  itemIndex: Int
): @Composable MarketTableBodyRowScope.(Int, Modifier) -> Unit = { columnIndex, modifier ->
  val alignment = if (columnIndex == columns.lastIndex) CellAlignment.END else CellAlignment.START
  val text = when (columnIndex) {
    0 -> item.name
    1 -> item.email
    else -> item.phoneNumber
  }.let { TextValue(it) }
  val subtext: TextValue? = when (columnIndex) {
    // remember(item) is an argument, so it runs before ifTrue for every row. The remembered call
    // order therefore stays the same whatever itemIndex is.
    0 -> (itemIndex in 2..3 || itemIndex in 6..7).ifTrue(remember(item) { CompanyText(item) })
    1 -> (itemIndex in 2..3 || itemIndex in 6..7).ifTrue(remember(item) { StreetNameText(item) })
    else -> null
  }?.let { TextValue(it) }
  val topBadgeLabel: TextValue? = when (columnIndex) {
    // The row ranges used for the badge overlap the subtext ranges only at rows 6–7.
    1 -> (itemIndex in 6..7 || itemIndex in 10..11).ifTrue(remember(item) { StateText(item) })
    else -> null
  }?.let { TextValue(it) }

  TextCell(
    content = text,
    modifier = modifier,
    alignment = alignment,
    subtext = subtext,
    topBadgeLabel = topBadgeLabel
  )
}
