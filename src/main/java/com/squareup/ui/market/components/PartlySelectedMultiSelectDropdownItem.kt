/*
 * Draws one multi-select dropdown row whose checked state depends on the row's position.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue

internal object PartlySelectedMultiSelectDropdownItem {
  @Composable
  fun MarketDropdownMenuScope.invoke(index: Int, option: TextValue) {
    // For indices 0, 1 and 2, only index 2 passes, so only the third row shows as checked.
    Item(
      text = option.value.text,
      onClick = {},
      selected = index > 1,
      selectionVariant = SelectField.Variant.MultiSelect
    )
  }
}
