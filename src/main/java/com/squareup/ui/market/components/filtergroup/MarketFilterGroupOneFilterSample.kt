/*
 * Renders a preview of a filter group with an empty search bar and one filter button whose label
 * and value are both set.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.persistentListOf

/**
 * Sample filter group with a search bar and a single filter button.
 */
internal object MarketFilterGroupOneFilterSample {
  /**
   * Only searchBar and buttons are given. MarketFilterGroup's other parameters, including
   * settingsButton, fall back to their defaults, so this sample shows no settings button.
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
          )
      )
  )
}
