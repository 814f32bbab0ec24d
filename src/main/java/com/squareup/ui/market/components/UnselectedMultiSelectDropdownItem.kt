/*
 * Supplies sample option rows for a dropdown menu: each row shows the option's text, has a click
 * that does nothing, and uses the multi-select variant.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue

internal object UnselectedMultiSelectDropdownItem {
  /**
   * An extension on MarketDropdownMenuScope, so callers run it inside a with block on their item
   * scope.
   */
  @Composable
  fun MarketDropdownMenuScope.invoke(index: Int, option: TextValue) {
    // Same rows as MultiSelectDropdownContentSampleItem: multi-select style, always
    // unselected, whatever the index.
    Item(
      text = option.value.text,
      onClick = {},
      selected = false,
      selectionVariant = SelectField.Variant.MultiSelect
    )
  }
}
