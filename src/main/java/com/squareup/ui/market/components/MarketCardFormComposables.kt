/*
 * Provides composable blocks, each run in a BoxScope, that render MarketCardForm with card state
 * from rememberCardState(DummyConfig). The first five pass no field values and a brand lambda that
 * returns null. They vary only in layout style and enabled, and lambda-1 and lambda-3 are the
 * same. lambda-6 fills in every field and always returns one fixed brand.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.components.card.MarketBrand
import com.squareup.ui.market.components.card.MarketPan
import com.squareup.ui.market.components.card.rememberCardState
import com.squareup.ui.market.core.components.properties.CardForm
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.theme.marketStylesheet

internal object `ComposableSingletons$MarketCardFormKt` {
  val `lambda-1`: @Composable BoxScope.() -> Unit = {
    MarketCardForm(
        state = rememberCardState(DummyConfig) { null }
      )
  }

  /**
   * Builds the style from the current stylesheet with the OneLine layout.
   */
  val `lambda-2`: @Composable BoxScope.() -> Unit = {
    MarketCardForm(
        state = rememberCardState(DummyConfig) { null },
        style = cardFormStyle(
            MarketContext.marketStylesheet(),
            CardForm.Layout.OneLine
          )
      )
  }

  val `lambda-3`: @Composable BoxScope.() -> Unit = {
    MarketCardForm(
        state = rememberCardState(DummyConfig) { null }
      )
  }

  /**
   * Same as lambda-2 but with the TwoLines layout.
   */
  val `lambda-4`: @Composable BoxScope.() -> Unit = {
    MarketCardForm(
        state = rememberCardState(DummyConfig) { null },
        style = cardFormStyle(
            MarketContext.marketStylesheet(),
            CardForm.Layout.TwoLines
          )
      )
  }

  /**
   * Keeps the default style but passes enabled as false.
   */
  val `lambda-5`: @Composable BoxScope.() -> Unit = {
    MarketCardForm(
        state = rememberCardState(DummyConfig) { null },
        enabled = false
      )
  }

  /**
   * pan sits in remember, so update runs when the block first enters composition rather than on
   * each recomposition.
   */
  val `lambda-6`: @Composable BoxScope.() -> Unit = {
              val brand = MarketBrand(MarketIcons.americanExpressMulticolor, null, 12, 4, intArrayOf(15), intArrayOf(4, 6, 5))
              val pan = remember {
        // Fills the number with 15 digits before the state is created.
        MarketPan().apply { update("123456789012345") }
    }
              val state = rememberCardState(DummyConfig, pan = pan, expiration = TextFieldValue("1111"), cvv = TextFieldValue("1234"), postalCode = TextFieldValue("12345")) { brand }
              MarketCardForm(state = state)
          }
}
