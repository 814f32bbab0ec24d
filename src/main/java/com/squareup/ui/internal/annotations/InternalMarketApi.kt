package com.squareup.ui.internal.annotations

/**
 * Marks Market API meant for Market's own theme and components; callers elsewhere opt in.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class InternalMarketApi
