package com.squareup.cdx.payment

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import okio.ByteString

/** A card swiped through a reader. */
sealed interface SwipeEvent {
  /** A swipe the reader read: [cardData] is the encrypted track data. */
  data class SuccessfulSwipe(
    val cardreaderType: CardreaderType,
    val cardDescription: CardDescription,
    val cardData: ByteString,
    val inputMethodType: InputMethodType,
  ) : SwipeEvent

  /** How the swipe came about. */
  enum class InputMethodType {
    /** The buyer chose to swipe. */
    SWIPE,

    /** The chip could not be read, so the card was swiped instead. */
    FALLBACK_SWIPE,
  }
}
