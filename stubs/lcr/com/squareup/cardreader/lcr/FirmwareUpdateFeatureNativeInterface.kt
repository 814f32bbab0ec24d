// Stand-in for the reader library's native firmware update feature functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's firmware update feature functions. */
interface FirmwareUpdateFeatureNativeInterface
