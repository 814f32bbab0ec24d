/*
 * Implements CardReaderOracleInitializer with bodies that do nothing and return Unit.
 */
package com.squareup.cdx.cardreaders

import com.squareup.cardreader.CardReaderOracleInitializer
import com.squareup.cardreaders.Cardreaders

/**
 * The no-op cardreader Oracle initializer.
 */
class NoOpCardReaderOracleInitializer : CardReaderOracleInitializer {
  /**
   * The given cardreaders argument is ignored.
   */
  override fun initialize(cardreaders: Cardreaders) = Unit

  override fun destroy() = Unit
}
