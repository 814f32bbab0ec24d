package com.squareup.cdx.analytics

/** Logs what card readers do, for analytics. */
interface CardreaderAnalyticsLogger
