package com.squareup.cardreader

/** The models of card reader the app works with. */
enum class CardreaderType {
  /** Magstripe only, through the headphone jack; it has no reader core. */
  R4,

  /** Chip and magstripe, through the headphone jack. */
  R6,

  /** Chip, contactless and magstripe, over Bluetooth. */
  R12,

  /** A countertop terminal's own reader. */
  T2,

  /** The reader of a register with a buyer display. */
  X2,

  /** The reader built into the device the app runs on. */
  ECR,
}
