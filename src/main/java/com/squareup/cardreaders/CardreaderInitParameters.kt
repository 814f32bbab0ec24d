package com.squareup.cardreaders

import com.squareup.cardreader.ReaderFeatureFlag

/** The merchant's settings that a reader is initialized with. */
data class CardreaderInitParameters(
  val canUseR6: Boolean,
  val mcc: Int,
  val currencyCode: String,
  val accountCountryCode: String,
  val merchantToken: String,
  val eligibleForSquareCardProcessing: Boolean,
  private val systemFeatureFlags: List<ReaderFeatureFlag> = emptyList(),
  private val cardReaderFeatureFlags: List<ReaderFeatureFlag> = emptyList(),
) {
  /** The flags of the reader's system feature. */
  fun featureFlags(): List<ReaderFeatureFlag> = systemFeatureFlags

  /** The flags of the reader's core. */
  fun lcrFeatureFlags(): List<ReaderFeatureFlag> = cardReaderFeatureFlags
}
