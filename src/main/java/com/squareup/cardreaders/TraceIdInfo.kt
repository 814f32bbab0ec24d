/*
 * Holds three optional trace identifiers, each null by default, and can be written into Android
 * parcels.
 */
package com.squareup.cardreaders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TraceIdInfo(
  val connectionCounter: String? = null,
  val connectionSession: String? = null,
  val checkout: String? = null
) : Parcelable
