package com.squareup.cardreader

/** How the reader says a TMN transaction with a card ended. */
enum class TmnTransactionResult {
  TMN_RESULT_SUCCESS,
  TMN_RESULT_CANCELED,
  TMN_RESULT_FAILURE,

  /** The card was taken away while it was written, so the write may or may not have happened. */
  TMN_RESULT_UNKNOWN_WRITE_RESULT,
  ;

  /** Whether the card may hold a write the reader could not confirm (Miryo). */
  fun maybeMiryo(): Boolean = this == TMN_RESULT_UNKNOWN_WRITE_RESULT
}
