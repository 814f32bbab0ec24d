package com.squareup.location

import javax.inject.Inject

/** The [CountryCodeGuesser] over Android's geo services. */
class AndroidGeoCountryCodeGuesser @Inject constructor() : CountryCodeGuesser
