package com.squareup.securetouch

import android.os.Parcelable
import kotlinx.serialization.Serializable

/** Which PIN try the buyer is on: [PinFirstTry], [PinRetry] or [PinLastTry]. */
@Serializable(with = SecureTouchPinEntryStateSerializer::class)
sealed class SecureTouchPinEntryState : Parcelable
