package com.squareup.location

import com.squareup.core.location.providers.AddressProvider
import javax.inject.Inject

/** The [AddressProvider] over Android's geo services. */
class AndroidGeoAddressProvider @Inject constructor() : AddressProvider
