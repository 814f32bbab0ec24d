package com.squareup.securetouch

import mortar.Scoped

/** The secure-touch mode of the Activity's scope. */
interface CurrentSecureTouchMode : Scoped {
  var secureTouchMode: SecureTouchMode

  fun reset()
}
