package com.squareup.location

/** A [CountryGuesser] that answers with country codes. */
interface CountryCodeGuesser : CountryGuesser
