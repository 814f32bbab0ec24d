/*
 * Lays out a card entry form from a CardState: the card number field with its brand's icon, then
 * expiry, CVV and, when the config asks for one, a postal code field. Each field writes its edits
 * straight back into the state. The brand read from the state drives both how the number is
 * formatted and how long the CVV may be. The number and the details are built once as row-scoped
 * lambdas and placed either in one row or in two.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.card.CardState
import com.squareup.ui.market.components.card.MarketCardConfig
import com.squareup.ui.market.core.components.properties.CardForm
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketCardFormStyle
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.theme.marketStylesheet

/** The configuration design previews build card forms with. */
internal val DummyConfig = MarketCardConfig(postalCode = true)

/** A card form laid out as [layout]. */
fun cardFormStyle(stylesheet: MarketStylesheet, layout: CardForm.Layout) =
  MarketCardFormStyle(layout, stylesheet.fieldStyle())

/**
 * The card number (with its brand's icon), expiry, CVV and, when the config asks, postal code;
 * on one line, or the number above the rest.
 */
@Composable
fun MarketCardForm(
  state: CardState,
  style: MarketCardFormStyle = cardFormStyle(MarketContext.marketStylesheet(), CardForm.Layout.OneLine),
  enabled: Boolean = true,
) {
  val brand = state.brand
  // When no brand is known (brand is null), the number is shown as its raw digits.
  val panText = brand?.format(state.pan.digits) ?: state.pan.digits
  // The field value is rebuilt from the state on every composition, with the cursor at the end of
  // the shown text.
  val number: @Composable RowScope.() -> Unit = {
    MarketField(
      value = TextFieldValue(panText, TextRange(panText.length)),
      onValueChange = { state.pan.update(it.text) },
      placeholder = "Card number",
      style = style.fieldStyle,
      modifier = Modifier.weight(2f),
      enabled = enabled,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
      before = brand?.let { { Image(painter(it.icon), it.contentDescription, Modifier.size(24.dp)) } },
    )
  }
  // An edit that would make the CVV longer than the brand's cvvLength, or longer than 4 when there
  // is no brand, is dropped, so the field keeps its previous value.
  val details: @Composable RowScope.() -> Unit = {
    val numeric = KeyboardOptions(keyboardType = KeyboardType.Number)
    MarketField(state.expiration, { state.expiration = it }, "MM/YY", style.fieldStyle, Modifier.weight(1f), enabled, keyboardOptions = numeric)
    val cvvLength = brand?.cvvLength ?: 4
    MarketField(state.cvv, { if (it.text.length <= cvvLength) state.cvv = it }, "CVV", style.fieldStyle, Modifier.weight(1f), enabled, keyboardOptions = numeric)
    if (state.config.postalCode) {
      MarketField(state.postalCode, { state.postalCode = it }, "ZIP", style.fieldStyle, Modifier.weight(1f), enabled)
    }
  }
  val rowModifier = Modifier.fillMaxWidth()
  val spacing = Arrangement.spacedBy(8.dp)
  // In one row the number has weight 2 and each detail field weight 1, so the number gets 2/5 of
  // the width with a postal code and 2/4 without. In two rows each group fills its own row.
  when (style.layout) {
    CardForm.Layout.OneLine -> Row(rowModifier, spacing) {
      number()
      details()
    }
    CardForm.Layout.TwoLines -> Column(verticalArrangement = spacing) {
      Row(rowModifier, spacing) { number() }
      Row(rowModifier, spacing) { details() }
    }
  }
}
