package com.squareup.eventstream.utils

import android.content.Context
import android.telephony.TelephonyManager

/** What the device's telephony tells about it. */
class TelephonyInfoProvider(private val context: Context) {
  /** The ISO country code of the SIM's provider, or null when there is no SIM. */
  val simCountryIso: String?
    get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
      ?.simCountryIso
      ?.takeIf { it.isNotEmpty() }
}
