/*
 * Builds the header-cell renderer, which labels column i with columns[i] and end-aligns only the
 * last index. With a single column, column 0 is end-aligned.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.text.TextValue

internal fun previewHeaderCell(
  columns: List<String>
): @Composable MarketTableHeaderRowScope.(Int, Modifier) -> Unit = { columnIndex, modifier ->
  val alignment = if (columnIndex == columns.lastIndex) CellAlignment.END else CellAlignment.START

  Cell(
    content = TextValue(columns[columnIndex]),
    modifier = modifier,
    alignment = alignment
  )
}
