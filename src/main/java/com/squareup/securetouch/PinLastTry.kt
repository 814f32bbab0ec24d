package com.squareup.securetouch

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * User sees PIN entry screen with "last try" message.
 *
 * Secure touch mode may be either enabled or disabled.
 *
 * N-1 PIN attempts have failed.
 */
@Serializable
@Parcelize data object PinLastTry : SecureTouchPinEntryState()
