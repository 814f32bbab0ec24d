package com.squareup.securetouch

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * User sees the initial pin screen.
 *
 * Secure touch mode may be either enabled or disabled.
 *
 * No PIN attempts have failed.
 */
@Serializable
@Parcelize data object PinFirstTry : SecureTouchPinEntryState()
