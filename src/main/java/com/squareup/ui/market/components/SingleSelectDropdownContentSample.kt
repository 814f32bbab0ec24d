/*
 * Builds a single-select dropdown with a fixed label and three options, "Option 1" to "Option 3",
 * each drawn as a plain Item from the option's text.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList

internal object SingleSelectDropdownContentSample {
  @Composable
  fun invoke() {
    // selectedOptions is empty and the row lambda ignores its index and passes no selected
    // argument, so every row takes Item's default; onClick is empty, so tapping changes nothing.
    MarketSelectableDropdownContent(
      label = TextValue("Label"),
      options = listOf(1, 2, 3).map { TextValue("Option $it") }.toImmutableList(),
      selectedOptions = persistentSetOf(),
      selectionVariant = SelectField.Variant.SingleSelect,
      contentPadding = PaddingValues(4.dp),
      labelContent = {},
    ) { _, option ->
      Item(
        text = option.value.text,
        onClick = {},
        selectionVariant = SelectField.Variant.SingleSelect
      )
    }
  }
}
