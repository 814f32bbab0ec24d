package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType

/** How a reader's initialization ended. */
sealed class LcrInitOutput {
  /** A reader that only reads swiped cards. */
  data class MagstripeReady(val readerType: CardreaderType) : LcrInitOutput()

  /** A reader with a chip slot, with what it told of itself. */
  data class SmartReady(
    val readerType: CardreaderType,
    val commsVersion: String,
    val readerProperties: ReaderProperties,
  ) : LcrInitOutput()

  /** Initialization stopped at [reason]. */
  data class Failed(val reason: LcrFailure) : LcrInitOutput()
}
