package com.squareup.container.inversion

import android.content.Context
import mortar.MortarScope

/** A context for the Mortar scope this context carries, or null when it carries none. */
fun Context.createContextOrNull(): Context? =
  (getSystemService(MortarScope.SERVICE_NAME) as? MortarScope)?.createContext(this)
