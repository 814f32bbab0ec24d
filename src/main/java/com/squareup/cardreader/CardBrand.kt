package com.squareup.cardreader

/** The network of a payment card. */
enum class CardBrand {
  VISA,
  MASTERCARD,
  AMERICAN_EXPRESS,
  DISCOVER,
  JCB,
  UNKNOWN,
  ;

  companion object {
    /** The brand whose issuer ranges hold [bin], the first digits of the card number. */
    fun fromBin(bin: String): CardBrand {
      val two = bin.take(2).toIntOrNull() ?: return UNKNOWN
      val four = bin.take(4).toIntOrNull() ?: 0
      return when {
        bin.startsWith("4") -> VISA
        two in 51..55 || four in 2221..2720 -> MASTERCARD
        two == 34 || two == 37 -> AMERICAN_EXPRESS
        four == 6011 || two == 65 || (bin.take(3).toIntOrNull() ?: 0) in 644..649 -> DISCOVER
        four in 3528..3589 -> JCB
        else -> UNKNOWN
      }
    }
  }
}

/** The card's brand, from the issuer range of its number. */
val CardDescription.brand: CardBrand
  get() = CardBrand.fromBin(bin)
