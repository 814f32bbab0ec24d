// Stand-in for the reader library's native power feature functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's power feature functions. */
interface PowerFeatureNativeInterface
