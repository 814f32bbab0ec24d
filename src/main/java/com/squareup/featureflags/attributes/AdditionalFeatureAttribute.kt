package com.squareup.featureflags.attributes

/**
 * A device attribute sent with flag requests, for flags targeted by it.
 */
sealed class AdditionalFeatureAttribute<T>(
  val attributeName: AttributeName,
  val attributeValue: T,
) {
  class BooleanAttribute(name: AttributeName, value: Boolean) :
    AdditionalFeatureAttribute<Boolean>(name, value)

  class IntAttribute(name: AttributeName, value: Int) : AdditionalFeatureAttribute<Int>(name, value)

  class StringAttribute(name: AttributeName, value: String) :
    AdditionalFeatureAttribute<String>(name, value)
}
