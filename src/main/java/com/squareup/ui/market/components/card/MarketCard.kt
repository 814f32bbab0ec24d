package com.squareup.ui.market.components.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.icons.MarketIcon

/**
 * A card brand: its [icon], the PAN lengths it issues (the shortest at least [minPanLength]) and
 * how its digits are grouped, and the length of its CVV.
 */
class MarketBrand(
  val icon: MarketIcon,
  val contentDescription: String?,
  val minPanLength: Int,
  val cvvLength: Int,
  val panLengths: IntArray,
  val panGroups: IntArray,
) {
  /** [digits] split into this brand's groups, a space between each. */
  fun format(digits: String): String {
    var start = 0
    return panGroups.toList().mapNotNull { size ->
      digits.substring(start.coerceAtMost(digits.length), (start + size).coerceAtMost(digits.length))
        .also { start += size }.ifEmpty { null }
    }.joinToString(" ")
  }
}

/** A card number being typed: its digits, whatever else is typed with them. */
class MarketPan {
  var digits by mutableStateOf("")
    private set

  fun update(text: String) {
    digits = text.filter(Char::isDigit)
  }
}

/** What a card form asks for beside the card number. */
data class MarketCardConfig(val postalCode: Boolean)

/** The fields of a card form; [brand] is worked out from the PAN as it is typed. */
class CardState internal constructor(
  val config: MarketCardConfig,
  val pan: MarketPan,
  expiration: TextFieldValue,
  cvv: TextFieldValue,
  postalCode: TextFieldValue,
  private val brandFor: (String) -> MarketBrand?,
) {
  var expiration by mutableStateOf(expiration)
  var cvv by mutableStateOf(cvv)
  var postalCode by mutableStateOf(postalCode)

  val brand: MarketBrand? get() = brandFor(pan.digits)

}

@Composable
fun rememberCardState(
  config: MarketCardConfig,
  pan: MarketPan = remember { MarketPan() },
  expiration: TextFieldValue = TextFieldValue(),
  cvv: TextFieldValue = TextFieldValue(),
  postalCode: TextFieldValue = TextFieldValue(),
  brandFor: (String) -> MarketBrand?,
): CardState = remember(config, pan) { CardState(config, pan, expiration, cvv, postalCode, brandFor) }
