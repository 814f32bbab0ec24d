package com.squareup.securetouch

/** What the secure-touch workflow shows the PIN pad for. */
data class SecureTouchProps(val pinRequestData: SecureTouchPinRequestData)
