package com.squareup.securetouch

/** How a secure-touch PIN entry ended. */
sealed class SecureTouchResult {
  data object PinEntered : SecureTouchResult()

  data object Canceled : SecureTouchResult()
}
