// Stand-in for the reader library's native USB backend functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's USB backend functions. */
interface UsbBackendNativeInterface
