/*
 * AppScope Dagger module that maps location interfaces to their Android geo implementations, so
 * injecting these interfaces yields those classes.
 */
package com.squareup.location

import com.squareup.core.location.monitors.ContinuousLocationMonitor
import com.squareup.core.location.providers.AddressProvider
import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
abstract class AndroidGeoProdLocationModule {
  /**
   * Chained binding: CountryGuesser resolves to CountryCodeGuesser, which the next binding
   * resolves to AndroidGeoCountryCodeGuesser.
   */
  @Binds abstract fun provideCountryGuesser(guesser: CountryCodeGuesser): CountryGuesser
  @Binds abstract fun provideCountryCodeGuesser(
    guesser: AndroidGeoCountryCodeGuesser
  ): CountryCodeGuesser

  @Binds abstract fun provideAddressProvider(
    androidGeoAddressProvider: AndroidGeoAddressProvider
  ): AddressProvider

  @Binds abstract fun provideContinuousLocationMonitor(
    androidGeoLocationMonitor: AndroidGeoLocationMonitor
  ): ContinuousLocationMonitor
}
