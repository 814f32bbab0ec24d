package com.squareup.cardreader

import com.squareup.cardreaders.Cardreaders

/** Hooks the reader oracle (reader diagnostics) to the app's [Cardreaders], and unhooks it. */
interface CardReaderOracleInitializer {
  fun initialize(cardreaders: Cardreaders)

  fun destroy()
}
