// Stand-in for the reader library's native general functions (libcardreader), which cannot be had
// here: the PIN utility that formats typed digits as an ISO 9564 format 4 PIN field.
package com.squareup.cardreader.lcr

import java.security.SecureRandom

/**
 * Formats PINs as format 4 PIN fields: a control nibble of 4, the PIN's length, its digits, fill
 * nibbles of 0xA up to the eighth byte, then eight random bytes.
 */
class StandInCardreaderNativeInterface(private val random: SecureRandom = SecureRandom()) : CardreaderNativeInterface {
  override fun pin_util_get_format4_pinblock(pinDigits: ByteArray): ByteArray? {
    if (pinDigits.size !in 4..12 || pinDigits.any { it !in 0..9 }) return null
    val nibbles = listOf(4, pinDigits.size) + pinDigits.map { it.toInt() } + List(14 - pinDigits.size) { 0xA }
    val field = ByteArray(16)
    nibbles.chunked(2).forEachIndexed { index, (high, low) -> field[index] = (high shl 4 or low).toByte() }
    ByteArray(8).also(random::nextBytes).copyInto(field, 8)
    return field
  }
}
