package com.squareup.sdk.mobilepayments.payment

/**
 * Whether a payment goes to the server at once, is stored on the device to be sent later, or is
 * stored only when there is no connection when it starts.
 */
enum class ProcessingMode {
  ONLINE_ONLY,
  OFFLINE_ONLY,
  AUTO_DETECT,
}
