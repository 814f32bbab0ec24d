package com.squareup.securetouch

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * User sees PIN entry screen with "try again" message.
 *
 * Secure touch mode may be either on or off.
 *
 * At least one PIN attempt failed, but at least one more remains.
 */
@Serializable
@Parcelize data object PinRetry : SecureTouchPinEntryState()
