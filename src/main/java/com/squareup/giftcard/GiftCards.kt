package com.squareup.giftcard

import com.squareup.cardreader.CardBrand
import javax.inject.Inject

/** Tells cards that may be gift cards from payment cards. */
class GiftCards @Inject constructor() {
  /**
   * A gift card's number lies outside every card network's ranges and carries no cardholder name,
   * so a card of no known [brand] with no [name] may be one. [last4] does not tell them apart.
   */
  @Suppress("UNUSED_PARAMETER")
  fun isPossiblyGiftCard(brand: CardBrand, last4: String, name: String?): Boolean =
    brand == CardBrand.UNKNOWN && name.isNullOrBlank()
}
