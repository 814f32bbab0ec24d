package com.squareup.util.bitmap

/**
 * Converts images between bitmaps and bytes.
 * Nothing in this app calls it: the payment engine is built with it for its QR and manual entry.
 */
class BitmapConverter
