/*
 * Draws one single-select dropdown row from an option's text, always unselected; the index is
 * unused and onClick does nothing.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue

internal object UnselectedSingleSelectDropdownItem {
  @Composable
  fun MarketDropdownMenuScope.invoke(index: Int, option: TextValue) {
    Item(
      text = option.value.text,
      onClick = {},
      selected = false,
      selectionVariant = SelectField.Variant.SingleSelect
    )
  }
}
