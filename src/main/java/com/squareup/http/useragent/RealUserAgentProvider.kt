package com.squareup.http.useragent

import android.os.Build

/** `<app identifier> (Android <release>; <manufacturer> <model>)`. */
class RealUserAgentProvider : UserAgentProvider {
  override fun userAgent(appIdentifier: String) =
    "$appIdentifier (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
}
