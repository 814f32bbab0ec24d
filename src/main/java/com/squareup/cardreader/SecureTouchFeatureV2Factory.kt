package com.squareup.cardreader

/** Makes a reader's secure-touch (on-reader PIN pad) feature. */
interface SecureTouchFeatureV2Factory
