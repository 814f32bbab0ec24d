package com.squareup.settingsv2

import android.content.Context
import com.squareup.CountryCode

/**
 * Evaluates the tags that apply for the given context and country.
 */
interface Tags {
  /**
   * The result depends on both the context and the country code.
   */
  fun evaluate(context: Context, countryCode: CountryCode): List<String>
}
