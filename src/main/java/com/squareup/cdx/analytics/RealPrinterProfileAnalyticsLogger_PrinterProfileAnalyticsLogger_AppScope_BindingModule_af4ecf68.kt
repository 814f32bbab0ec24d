/*
 * Contributes a binding to the AppScope Dagger graph so that requests for
 * PrinterProfileAnalyticsLogger receive RealPrinterProfileAnalyticsLogger, which the graph must be
 * able to provide.
 */
package com.squareup.cdx.analytics

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(scope = AppScope::class)
@InternalBindingMarker(
  originClass = RealPrinterProfileAnalyticsLogger::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
abstract class RealPrinterProfileAnalyticsLogger_PrinterProfileAnalyticsLogger_AppScope_BindingModule_af4ecf68 {
  /**
   * Abstract with no body; Dagger resolves the interface to the parameter's type.
   */
  @Binds
  public abstract fun bindPrinterProfileAnalyticsLogger(real: RealPrinterProfileAnalyticsLogger): PrinterProfileAnalyticsLogger
}
