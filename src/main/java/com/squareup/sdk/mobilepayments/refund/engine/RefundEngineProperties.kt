package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.refund.RefundParameters
import java.util.Locale

/**
 * What a [RefundEngine] runs: the refunds the host asked for, in order, and the locale the buyer
 * reads the screens in.
 */
data class RefundEngineProperties(
  val apiParams: List<RefundParameters>,
  val buyerLocale: Locale,
)
