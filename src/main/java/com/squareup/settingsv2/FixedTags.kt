/*
 * Search tags held as a constant list and returned unchanged, whatever the context or country.
 */
package com.squareup.settingsv2

import android.content.Context
import com.squareup.CountryCode

class FixedTags(val tags: List<String>) : Tags {
  override fun evaluate(
    context: Context,
    countryCode: CountryCode
  ): List<String> {
    return tags
  }
}
