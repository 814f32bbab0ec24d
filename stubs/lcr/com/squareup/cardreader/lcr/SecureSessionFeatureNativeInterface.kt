// Stand-in for the reader library's native secure session feature functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's secure session feature functions. */
interface SecureSessionFeatureNativeInterface
