package com.squareup.cardreaders

import com.squareup.protos.client.bills.CardData

/** The type of the audio reader last initialized, as payments report it. */
class LcrReaderTypeProvider {
  @Volatile var type: CardData.ReaderType? = null
    private set

  fun setType(type: CardData.ReaderType) {
    this.type = type
  }
}
