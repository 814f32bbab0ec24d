package com.squareup.sdk.mobilepayments.core

/** One error behind a failure, as the host app sees it: its [category], [code] and [detail]. */
data class ErrorDetails(
  val category: String,
  val code: String,
  val detail: String,
)
