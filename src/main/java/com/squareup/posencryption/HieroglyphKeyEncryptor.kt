package com.squareup.posencryption

/** Encrypts a PIN block for the server with the key the server shared. */
interface HieroglyphKeyEncryptor {
  fun encryptPinData(pinBlock: ByteArray): HieroglyphPinData
}
