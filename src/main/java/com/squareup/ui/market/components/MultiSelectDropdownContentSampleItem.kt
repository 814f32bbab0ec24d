/*
 * Draws one multi-select dropdown row from an option, used as the row content of the multi-select
 * sample.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue

internal object MultiSelectDropdownContentSampleItem {
  @Composable
  fun MarketDropdownMenuScope.invoke(index: Int, option: TextValue) {
    // The index is ignored, selected is fixed to false and clicks do nothing.
    Item(
      text = option.value.text,
      onClick = {},
      selected = false,
      selectionVariant = SelectField.Variant.MultiSelect
    )
  }
}
