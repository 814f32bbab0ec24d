// Stand-in for the reader library's native user interaction feature functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's user interaction feature functions. */
interface UserInteractionFeatureNativeInterface
