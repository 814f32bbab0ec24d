package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.model.resources.ResourceString

/** The texts and glyph of a retryable error's screen; only some errors offer to retry. */
internal data class RetryableErrorResources(
  val title: ResourceString,
  val subtitle: ResourceString,
  val glyph: Glyph,
  val retryLabel: ResourceString? = null,
)
