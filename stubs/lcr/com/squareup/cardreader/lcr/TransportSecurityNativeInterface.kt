// Stand-in for the reader library's native transport security feature functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's transport security feature functions. */
interface TransportSecurityNativeInterface
