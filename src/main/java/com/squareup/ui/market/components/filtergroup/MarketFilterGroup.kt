/*
 * Lays out a filter bar: an optional search field above a row of filter chips. The chips scroll
 * sideways while an optional settings icon button stays pinned at the row's end. Each filter is a
 * FilterButton whose onClick runs when its chip is tapped. The same buttons can be listed in an
 * overflow menu through MarketOverflowMenuState, where a tap runs the button and then dismisses
 * the menu. Chips and menu rows share one text renderer, which turns a label and an optional value
 * into "Label: Value", and one label style from the stylesheet.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketComboboxSearchField
import com.squareup.ui.market.components.MarketIconButton
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle
import kotlinx.collections.immutable.ImmutableList

/** What a filter group shows. */
object MarketFilterGroupData {
  /** The search bar over the filters. */
  data class SearchBar(val query: TextFieldValue, val onQueryChange: (TextFieldValue) -> Unit)

  /** A filter's button. */
  sealed interface FilterButton {
    /**
     * Every button kind carries this, so chips and overflow rows can wire taps without knowing the
     * subtype.
     */
    val onClick: () -> Unit

    /** A button showing its [label] and, when set, the filter's [value]: "Size: Any". */
    data class BasicFilterButton(
      val label: TextValue,
      val value: TextValue?,
      override val onClick: () -> Unit,
    ) : FilterButton
  }

  /** The button that opens all filter settings. */
  data class FilterSettingsButton(val onClick: () -> Unit)
}

/** The filter buttons a filter group's overflow menu lists. */
class MarketOverflowMenuState(val buttons: ImmutableList<MarketFilterGroupData.FilterButton>)

/** A search bar above a scrolling row of filter buttons and an optional settings button. */
@Composable
fun MarketFilterGroup(
  searchBar: MarketFilterGroupData.SearchBar?,
  buttons: ImmutableList<MarketFilterGroupData.FilterButton>,
  settingsButton: MarketFilterGroupData.FilterSettingsButton? = null,
) {
  /**
   * All sections are inset 8 dp from the edges and spaced 8 dp apart.
   */
  Column(Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    // Without a search bar, the column starts directly with the filter row.
    searchBar?.let {
      // The interaction source is remembered, so it survives recomposition instead of being
      // recreated each time.
      MarketComboboxSearchField(
        query = it.query,
        onQueryChange = it.onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        interactionSource = remember { MutableInteractionSource() },
      )
    }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      // Weight 1f makes this row fill whatever width the settings button leaves. Only this inner
      // row scrolls, so the settings button stays visible however many chips there are.
      Row(
        Modifier.weight(1f).horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // Chips appear in list order; an empty list leaves an empty scrolling row.
        buttons.forEach { FilterChip(it) }
      }
      settingsButton?.let {
        // Only the settings data's onClick is used; the icon and the content description are fixed
        // here.
        MarketIconButton(onClick = it.onClick, contentDescription = "Filter settings") { MarketIcons.upDown() }
      }
    }
  }
}

/** Lists the overflow [state]'s filters; choosing one runs it and dismisses the menu. */
@Composable
internal fun DefaultOverflowMenuContent(
  paddingValues: PaddingValues,
  state: MarketOverflowMenuState,
  onDismiss: () -> Unit,
) {
  // The caller's padding wraps the whole list, not each row.
  Column(Modifier.padding(paddingValues)) {
    state.buttons.forEach { button ->
      Row(
        Modifier.fillMaxWidth().clickable {
          // The filter's own action runs first and the menu is dismissed after it, so every choice
          // closes the menu.
          button.onClick()
          onDismiss()
        }.padding(12.dp),
      ) { ButtonText(button, labelStyle()) }
    }
  }
}

@Composable
private fun FilterChip(button: MarketFilterGroupData.FilterButton) {
  // The chip fill is read from the current stylesheet's tokens, so it follows the theme in effect.
  val tokens = MarketContext.marketStylesheet().colorTokens
  // The pill background is drawn before clickable and padding, so both the 18 dp rounded fill and
  // the touch area cover the padded chip.
  Row(
    Modifier
      .background(Color(tokens.coreFill40Color), RoundedCornerShape(18.dp))
      .clickable(onClick = button.onClick)
      .padding(horizontal = 12.dp, vertical = 8.dp),
  ) { ButtonText(button, labelStyle()) }
}

@Composable
private fun ButtonText(button: MarketFilterGroupData.FilterButton, style: MarketLabelStyle) {
  // FilterButton has one subtype, so this when has one branch; a new button kind needs its own
  // branch here to render text.
  when (button) {
    is MarketFilterGroupData.FilterButton.BasicFilterButton -> {
      val label = button.label.value.text
      // For example, label "Size" with value "Any" renders "Size: Any", while a null value renders
      // just "Size".
      val text = button.value?.let { "$label: ${it.value.text}" } ?: label
      // Text is drawn in the label style's normal colour only; its other state colours are not
      // used.
      androidx.compose.foundation.text.BasicText(
        text,
        style = style.textStyle.toComposeTextStyle(style.textColor.normal.toComposeColor()),
      )
    }
  }
}

/**
 * Every chip and overflow row uses MEDIUM_30; getValue throws if the stylesheet's map lacks that
 * key.
 */
@Composable
private fun labelStyle(): MarketLabelStyle =
  MarketContext.marketStylesheet().textStyles.getValue(MarketLabelType.MEDIUM_30)
