package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/** What a dropdown's item content can draw; [Item] is selected when its option is. */
class MarketDropdownMenuScope internal constructor(private val optionSelected: Boolean) {
  /** A row with a radio button or checkbox (by [selectionVariant]) and [text]. */
  @Composable
  fun Item(
    text: String,
    onClick: () -> Unit,
    selected: Boolean = optionSelected,
    selectionVariant: SelectField.Variant,
  ) {
    val tokens = MarketContext.marketStylesheet().colorTokens
    val shape = if (selectionVariant == SelectField.Variant.SingleSelect) CircleShape else RoundedCornerShape(4.dp)
    Row(
      Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Box(
        Modifier
          .size(20.dp)
          .border(2.dp, Color(if (selected) tokens.coreEmphasisFillColor else tokens.coreText20Color), shape)
          .padding(5.dp)
          .background(if (selected) Color(tokens.coreEmphasisFillColor) else Color.Transparent, shape),
      )
      MarketText(text, labelStyle(MarketLabelType.PARAGRAPH_30))
    }
  }
}

/**
 * The open part of a dropdown: its [label] (with [labelContent] beside it) above one [item] per
 * option, each told whether its option is among [selectedOptions] (only the first of them in a
 * single-select dropdown).
 */
@Composable
fun MarketSelectableDropdownContent(
  label: TextValue,
  options: ImmutableList<TextValue>,
  selectedOptions: ImmutableSet<TextValue>,
  selectionVariant: SelectField.Variant,
  contentPadding: PaddingValues,
  labelContent: @Composable () -> Unit,
  item: @Composable MarketDropdownMenuScope.(index: Int, option: TextValue) -> Unit,
) {
  val tokens = MarketContext.marketStylesheet().colorTokens
  Column(
    Modifier.background(Color(tokens.coreSurface20Color), RoundedCornerShape(6.dp)).padding(contentPadding),
  ) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      MarketText(label, labelStyle(MarketLabelType.HEADING_10), Modifier.weight(1f))
      labelContent()
    }
    // A single-select dropdown shows at most one option selected.
    val selected = if (selectionVariant == SelectField.Variant.SingleSelect) selectedOptions.take(1) else selectedOptions
    options.forEachIndexed { index, option ->
      MarketDropdownMenuScope(option in selected).item(index, option)
    }
  }
}
