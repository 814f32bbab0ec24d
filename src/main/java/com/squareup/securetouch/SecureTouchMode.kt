package com.squareup.securetouch

/** Whether the screen is in secure-touch mode. */
sealed class SecureTouchMode {
  data object RegularMode : SecureTouchMode()

  data object SecureTouchEnabled : SecureTouchMode()
}
