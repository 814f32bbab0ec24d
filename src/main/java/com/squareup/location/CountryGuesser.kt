package com.squareup.location

/** Guesses the country the device is in. */
interface CountryGuesser
