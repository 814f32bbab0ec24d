/*
 * Renders a preview of a filter group with an empty search bar, three filter buttons and a
 * settings button. Every callback is an empty lambda, so typing or tapping in the sample changes
 * nothing.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentListOf

/**
 * Sample filter group with three value-less filter buttons and a settings button.
 */
internal object MarketFilterGroupFiltersWithoutValuesSample {
  /**
   * Each button passes null as its second argument, where the other samples pass a value text such
   * as "All". That is what sets this sample apart.
   */
  @Composable operator fun invoke() = MarketFilterGroup(
      searchBar = MarketFilterGroupData.SearchBar(
      TextFieldValue(""),
      {}
      ),
      buttons = persistentListOf(
          MarketFilterGroupData.FilterButton.BasicFilterButton(
          TextValue("Filter 1"),
          null,
          {}
          ), MarketFilterGroupData.FilterButton.BasicFilterButton(
          TextValue("Filter 2"),
          null,
          {}
          ), MarketFilterGroupData.FilterButton.BasicFilterButton(
          TextValue("Filter 3"),
          null,
          {}
          )
      ),
      settingsButton = MarketFilterGroupData.FilterSettingsButton(
      {}
      )
  )
}
