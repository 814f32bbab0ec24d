/*
 * Maps each CardreaderType to the CardData.ReaderType of the same name. The when has no else, so a
 * new CardreaderType must be mapped here before this compiles.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.protos.client.bills.CardData

/** The reader type a damaged-reader report names. */
fun CardreaderType.toTarkinReaderType(): CardData.ReaderType = when (this) {
  CardreaderType.R4 -> CardData.ReaderType.R4
  CardreaderType.R6 -> CardData.ReaderType.R6
  CardreaderType.R12 -> CardData.ReaderType.R12
  CardreaderType.T2 -> CardData.ReaderType.T2
  CardreaderType.X2 -> CardData.ReaderType.X2
  CardreaderType.ECR -> CardData.ReaderType.ECR
}
