package com.squareup.cdx.record

/**
 * Internal, so only this module reads the key; its text is the flag identifier.
 */
internal const val ENABLE_RECORD_V2_FLAG_STRING = "enable_record_v2"
