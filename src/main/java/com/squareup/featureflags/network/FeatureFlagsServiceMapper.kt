package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValue
import com.squareup.featureflags.attributes.AdditionalFeatureAttribute
import com.squareup.featureflags.toCompositeLoggedInToken
import com.squareup.protos.feature.relay.common.Attribute
import com.squareup.protos.feature.relay.flags.message.MultiUserContext
import com.squareup.protos.feature.relay.flags.message.UserContextType

/**
 * Creates a [ResponseTargetAndValue] using [this] [MultiUserContext]
 * @throws IllegalArgumentException if the multi-user context has no device context, or if the device context is the
 *                                  only one and has no device id
 *                                  @see [MultiUserContext]
 */
private fun MultiUserContext.toMultiTokenFlagTargetAndValue(flagKey: String): ResponseTargetAndValue {
  // The device lookup runs before the size check, so a context list without a device context
  // always throws, even when it holds other contexts.
  val device = user_contexts.find { it.type == UserContextType.SQUARE_MOBILE_DEVICE }?.device
    ?: throw IllegalArgumentException("Missing device context in the multi-user context: $this for flag: $flagKey")
  // The device context was found above, so a size of one means it is the only context.
  return if (user_contexts.size == 1) {
    // If SQUARE_MOBILE_DEVICE is the only user type, the name-value flag must target deviceID
    ResponseTargetAndValue(
        FeatureFlagTarget.DeviceId,
        FeatureFlagTargetValue.SingleToken(device.device_id ?: throw IllegalArgumentException("device id is missing in $device for flag: $flagKey"))
    )
  } else {
    // The device id is not checked on this path; the device context only has to exist.
    ResponseTargetAndValue(
        FeatureFlagTarget.LoggedInTokens,
        FeatureFlagTargetValue.CompositeToken(
            token = toCompositeLoggedInToken()
        )
    )
  }
}

fun Set<AdditionalFeatureAttribute<*>>.toAttributes(): List<Attribute> {
  return map { attribute ->
    val attributeKey = attribute.attributeName.attributeKey
    // This when is an expression, so adding an attribute subtype needs a new branch here.
    when (attribute) {
      is AdditionalFeatureAttribute.BooleanAttribute -> Attribute(attributeKey = attributeKey, bool_value = attribute.attributeValue)
      is AdditionalFeatureAttribute.IntAttribute -> Attribute(attributeKey = attributeKey, number_value = attribute.attributeValue)
      is AdditionalFeatureAttribute.StringAttribute -> Attribute(attributeKey = attributeKey, string_value = attribute.attributeValue)
    }
  }
}
