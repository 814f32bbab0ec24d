package com.squareup.core.location.providers

/** Looks up postal addresses for locations. */
interface AddressProvider
