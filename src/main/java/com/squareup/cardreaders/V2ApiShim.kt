package com.squareup.cardreaders

/** Hands the app's [Cardreaders] to the older reader API, and takes them back. */
interface V2ApiShim {
  fun init(v2Cardreaders: Cardreaders)

  fun destroy()
}
