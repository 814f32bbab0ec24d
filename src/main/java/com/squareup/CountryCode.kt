package com.squareup

/**
 * The countries the app localizes for, by ISO 3166-1 alpha-2 code.
 */
enum class CountryCode {
  AU,
  CA,
  ES,
  FR,
  GB,
  IE,
  JP,
  US,
}
