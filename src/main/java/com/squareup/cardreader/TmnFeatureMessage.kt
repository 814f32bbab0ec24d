package com.squareup.cardreader

/** Commands of the reader's TMN (Japanese e-money, FeliCa) feature. */
sealed class TmnFeatureMessage : ReaderMessage.ReaderInput {
  /** Waits for a [brandId] card to take [amount] yen, as transaction [transactionId]. */
  data class StartTmnTransaction(
    val transactionId: String,
    val brandId: TmnBrandId,
    val amount: Long,
    val miryo: Boolean,
  ) : TmnFeatureMessage()

  /** Cancels transaction [transactionId], running or failed before. */
  data class CancelTmnTransaction(val transactionId: String) : TmnFeatureMessage()
}
