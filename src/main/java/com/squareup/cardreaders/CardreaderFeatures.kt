package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType

/** What a model of reader can do. */
data class CardreaderFeatures(
  val supportsDip: Boolean,
  val supportsTap: Boolean,
  val supportsSwipe: Boolean,
  val supportsTamper: Boolean,
)

/**
 * The features of [readerType]. Only merchants [eligibleForSquareCardProcessing] have their
 * readers' tamper status checked.
 */
fun featuresFor(readerType: CardreaderType, eligibleForSquareCardProcessing: Boolean): CardreaderFeatures =
  when (readerType) {
    CardreaderType.R4 -> CardreaderFeatures(supportsDip = false, supportsTap = false, supportsSwipe = true, supportsTamper = false)
    CardreaderType.R6 -> CardreaderFeatures(true, false, true, eligibleForSquareCardProcessing)
    CardreaderType.R12, CardreaderType.T2, CardreaderType.X2 ->
      CardreaderFeatures(true, true, true, eligibleForSquareCardProcessing)
    CardreaderType.ECR -> CardreaderFeatures(supportsDip = true, supportsTap = true, supportsSwipe = false, supportsTamper = false)
  }
