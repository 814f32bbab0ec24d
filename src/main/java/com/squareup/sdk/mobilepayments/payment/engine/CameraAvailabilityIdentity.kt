package com.squareup.sdk.mobilepayments.payment.engine

/**
 * Identity mapping for camera availability values.
 */
private object CameraAvailabilityIdentity : (Boolean) -> Boolean {
  /**
   * Returns the input unchanged.
   */
  override fun invoke(boolean: Boolean) = boolean
}
