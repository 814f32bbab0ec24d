/*
 * Bundles a PIN entry state with a bypass flag, serializable by kotlinx.serialization and Android
 * Parcelable.
 */
package com.squareup.securetouch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SecureTouchPinRequestData(val pinEntryState: SecureTouchPinEntryState, val pinBypassEnabled: Boolean) : Parcelable
