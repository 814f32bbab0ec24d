package com.squareup.cdx.analytics

/** Logs what e-money (TMN) payments do. This build takes no e-money payments, so nothing logs here. */
interface EmoneyAnalyticsLogger
