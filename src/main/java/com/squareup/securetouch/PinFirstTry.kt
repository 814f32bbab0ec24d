package com.squareup.securetouch

import kotlinx.parcelize.Parcelize

/**
 * User sees the initial pin screen.
 *
 * Secure touch mode may be either enabled or disabled.
 *
 * No PIN attempts have failed.
 */
@Parcelize data object PinFirstTry : SecureTouchPinEntryState()
