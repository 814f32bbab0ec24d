package com.squareup.cdx.analytics

/** A state or event whose text goes into reader debug logs. */
interface DebugMessage
