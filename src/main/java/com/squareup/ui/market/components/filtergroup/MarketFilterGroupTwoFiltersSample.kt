/*
 * Renders a preview of a filter group with an empty search bar, two labelled filter buttons that
 * each show a current value, and a settings button. All callbacks do nothing.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentListOf

/**
 * Sample filter group with a search bar, two filter buttons and a settings button.
 */
internal object MarketFilterGroupTwoFiltersSample {
  /**
   * The buttons appear in the order they are listed, "Clothing Type" then "Size". Each pairs a
   * label with a value text, "All" or "Any".
   */
  @Composable operator fun invoke() = MarketFilterGroup(
      searchBar = MarketFilterGroupData.SearchBar(
      TextFieldValue(""),
      {}
      ),
      buttons = persistentListOf(
          MarketFilterGroupData.FilterButton.BasicFilterButton(
          TextValue("Clothing Type"),
          TextValue("All"),
          {}
          ), MarketFilterGroupData.FilterButton.BasicFilterButton(
          TextValue("Size"),
          TextValue("Any"),
          {}
          )
      ),
      settingsButton = MarketFilterGroupData.FilterSettingsButton(
      {}
      )
  )
}
