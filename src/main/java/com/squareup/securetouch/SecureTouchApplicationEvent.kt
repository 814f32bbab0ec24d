package com.squareup.securetouch

/** What the app tells a secure-touch reader. */
sealed class SecureTouchApplicationEvent {
  /** The secure PIN pad is on screen. */
  data object PinPadShown : SecureTouchApplicationEvent()

  /** The buyer left the PIN pad. */
  data object PinEntryCanceled : SecureTouchApplicationEvent()
}
