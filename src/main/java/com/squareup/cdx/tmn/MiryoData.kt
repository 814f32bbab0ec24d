package com.squareup.cdx.tmn

/** What a card written before its result was known (Miryo) took: see [AfterWriteNotifyData]. */
data class MiryoData(val afterWriteNotifyData: AfterWriteNotifyData) {
  /** The card's balance before the write, and the [amount] the write took. */
  data class AfterWriteNotifyData(val balanceBefore: Int, val amount: Int)
}
