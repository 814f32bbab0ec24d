package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList

internal object MultiSelectDropdownContentSample {
  @Composable
  fun invoke() {
    // Multi-select counterpart of the single-select content: the same three options, the same
    // padding and an empty selection set.
    MarketSelectableDropdownContent(
      label = TextValue("Label"),
      options = listOf(1, 2, 3).map { TextValue("Option $it") }.toImmutableList(),
      selectedOptions = persistentSetOf(),
      selectionVariant = SelectField.Variant.MultiSelect,
      contentPadding = PaddingValues(4.dp),
      labelContent = {},
    ) { index, option ->
      // Item content shared with MultiSelectDropdownContentSampleItem.
      with(MultiSelectDropdownContentSampleItem) {
        // MultiSelectDropdownContentSampleItem fixes selected to false, so all three rows
        // stay unchecked here even if selectedOptions held entries.
        invoke(index, option)
      }
    }
  }
}
