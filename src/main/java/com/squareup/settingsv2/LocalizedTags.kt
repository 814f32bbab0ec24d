package com.squareup.settingsv2

import android.content.Context
import androidx.annotation.ArrayRes
import com.squareup.CountryCode
import com.squareup.CountryCode.AU
import com.squareup.CountryCode.CA
import com.squareup.CountryCode.ES
import com.squareup.CountryCode.FR
import com.squareup.CountryCode.GB
import com.squareup.CountryCode.IE
import com.squareup.CountryCode.JP
import com.squareup.CountryCode.US

/**
 * To localize tags, one str array needs to be added for each country supported.
 * If the array is left null, the default value will be used.
 */
class LocalizedTags(
  @ArrayRes private val usOrDefaultTags: Int,
  @ArrayRes caTags: Int? = null,
  @ArrayRes gbTags: Int? = null,
  @ArrayRes auTags: Int? = null,
  @ArrayRes jpTags: Int? = null,
  @ArrayRes ieTags: Int? = null,
  @ArrayRes frTags: Int? = null,
  @ArrayRes esTags: Int? = null,
) : Tags {

  /**
   * Only these eight countries are keys; any optional array left out maps to null.
   */
  private val tagMap = mapOf(
    US to usOrDefaultTags,
    CA to caTags,
    GB to gbTags,
    AU to auTags,
    JP to jpTags,
    IE to ieTags,
    FR to frTags,
    ES to esTags,
  )

  /**
   * Returns localized or default tags based on the country code.
   */
  override fun evaluate(
    context: Context,
    countryCode: CountryCode
  ): List<String> {
    // Fall back to default tags.
    val arrayResource = tagMap[countryCode] ?: usOrDefaultTags
    // A country missing from the map, or mapped to null, reads usOrDefaultTags. For example, DE or
    // CA without caTags both get the default array.
    return context.resources.getStringArray(arrayResource).asList()
  }
}
