// Stand-in for the reader library's native audio backend functions (libcardreader): that
// library cannot be had here, and the app calls none of them.
package com.squareup.cardreader.lcr

/** The reader library's audio backend functions. */
interface AudioBackendNativeInterface
