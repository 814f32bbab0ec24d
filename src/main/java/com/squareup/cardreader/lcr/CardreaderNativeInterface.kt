package com.squareup.cardreader.lcr

/** The reader library's general functions. */
interface CardreaderNativeInterface {
  /**
   * The ISO 9564 format 4 PIN field of [pinDigits] (one digit a byte), or null when they are not a
   * PIN (fewer than 4 or more than 12 digits, or a value that is not a digit).
   */
  fun pin_util_get_format4_pinblock(pinDigits: ByteArray): ByteArray?
}
