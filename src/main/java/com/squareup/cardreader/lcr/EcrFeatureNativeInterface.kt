package com.squareup.cardreader.lcr

/** The reader library's functions for the reader built into the device. */
interface EcrFeatureNativeInterface
