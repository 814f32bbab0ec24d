/*
 * Translates between the app's feature-flag targets and the feature relay's protobuf request and
 * response messages. toFlagsRequest groups the requested flags by target value and turns each
 * target into a MultiUserContext of device, merchant, unit and person user contexts, which is sent
 * with that group's flag keys. fromFlagsResponse maps each returned context back to a target and
 * token value, then converts each Flag's error or typed value into a FlagValue, using the injected
 * parser for JSON. A context that can't be mapped back is logged and its flags are dropped, so the
 * rest of the response is still used.
 */
package com.squareup.featureflags.network

import android.util.Log
import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValue
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.attributes.AdditionalFeatureAttribute
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes
import com.squareup.featureflags.jsonflags.FlatJsonTypeParser
import com.squareup.featureflags.toCompositeLoggedInToken
import com.squareup.protos.feature.relay.common.Attribute
import com.squareup.protos.feature.relay.flags.message.ContextFlagKeys
import com.squareup.protos.feature.relay.flags.message.Device
import com.squareup.protos.feature.relay.flags.message.Flag
import com.squareup.protos.feature.relay.flags.message.MultiUserContext
import com.squareup.protos.feature.relay.flags.message.UserContext
import com.squareup.protos.feature.relay.flags.message.UserContextType
import com.squareup.protos.feature.relay.flags.service.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.service.GetFlagsResponse
import javax.inject.Inject

/**
 * Creates a [ResponseTargetAndValue] using [this] [MultiUserContext]
 * @throws IllegalArgumentException if the multi-user context has no device context, or if the device context is the
 *                                  only one and has no device id
 *                                  @see [MultiUserContext]
 */
private fun MultiUserContext.toMultiTokenFlagTargetAndValue(flagKey: String): ResponseTargetAndValue {
  // The first SQUARE_MOBILE_DEVICE context wins if there are several. If there is none, this
  // throws, and the caller then skips the flag.
  val device = user_contexts.find { it.type == UserContextType.SQUARE_MOBILE_DEVICE }?.device
    ?: throw IllegalArgumentException("Missing device context in the multi-user context: $this for flag: $flagKey")
  // The size counts every user context, the device included. So a context of device plus merchant
  // (size 2) goes to the LoggedInTokens branch.
  return if (user_contexts.size == 1) {
    // If SQUARE_MOBILE_DEVICE is the only user type, the name-value flag must target deviceID
    ResponseTargetAndValue(
        FeatureFlagTarget.DeviceId,
        FeatureFlagTargetValue.SingleToken(device.device_id ?: throw IllegalArgumentException("device id is missing in $device for flag: $flagKey"))
    )
  } else {
    // The composite token is built from the whole multi-user context, not only from the device.
    ResponseTargetAndValue(
        FeatureFlagTarget.LoggedInTokens,
        FeatureFlagTargetValue.CompositeToken(
            compositeLoggedInToken = toCompositeLoggedInToken()
        )
    )
  }
}

/**
 * Each attribute becomes one proto Attribute with only the value field for its type set. An empty
 * set gives an empty list.
 */
fun Set<AdditionalFeatureAttribute<*>>.toAttributes(): List<Attribute> {
  return map { attribute ->
    val attributeKey = attribute.attributeName.attributeKey
    when (attribute) {
      is AdditionalFeatureAttribute.BooleanAttribute -> Attribute(attributeKey = attributeKey, bool_value = attribute.attributeValue)
      is AdditionalFeatureAttribute.IntAttribute -> Attribute(attributeKey = attributeKey, number_value = attribute.attributeValue)
      is AdditionalFeatureAttribute.StringAttribute -> Attribute(attributeKey = attributeKey, string_value = attribute.attributeValue)
    }
  }
}

/**
 * Builds the feature relay's requests and reads its responses.
 */
class FeatureFlagsServiceMapper @Inject constructor(
  private val deviceAttributes: CoreDeviceFeatureFlagsAttributes,
  private val jsonParser: FlatJsonTypeParser,
) {
  /** One request with the flags grouped by the context each is asked for. */
  fun toFlagsRequest(flags: List<FlagWithTargetValue>): GetFlagsRequest =
    GetFlagsRequest(
      contexts = flags.groupBy({ it.target }, { it.flag.flagKey }).map { (target, keys) ->
        ContextFlagKeys(context = target.toContext(), flag_keys = keys)
      },
    )

  /**
   * The fetched values, each tied to the target and token value the server evaluated it for. A
   * context the server answered without the tokens that tell its target is skipped.
   */
  fun fromFlagsResponse(response: GetFlagsResponse): List<FeatureFlagVariation> =
    response.contexts.flatMap { contextValues ->
      val context = contextValues.context ?: MultiUserContext()
      // A flag without a key is dropped silently, with no log.
      contextValues.flags.mapNotNull { flag ->
        val flagKey = flag.flag_key ?: return@mapNotNull null
        // The context is resolved again for each flag. So when a context can't be mapped, each of
        // its flags is logged and skipped separately, and the other contexts are unaffected.
        val targetAndValue = try {
          context.toResponseTargetAndValue(flagKey)
        } catch (e: IllegalArgumentException) {
          Log.w("FeatureFlags", "Skipped a flag the server answered for an unknown target", e)
          return@mapNotNull null
        }
        FeatureFlagVariation(flagKey, targetAndValue.target, targetAndValue.targetValue, flag.toFlagValue())
      }
    }

  /**
   * LoggedInTokensTarget always adds device and merchant contexts, but adds unit and person only
   * when their tokens are non-null. The multipass shapes send user contexts with a type and no
   * key.
   */
  private fun FlagTargetValue.toContext(): MultiUserContext = MultiUserContext(
    user_contexts = when (this) {
      is FlagTargetValue.TargetValues -> when (val values = targetValues) {
        is FeatureFlagTargetValues.DeviceOnlyTarget -> listOf(deviceContext(values.deviceId))
        is FeatureFlagTargetValues.LoggedInTokensTarget -> listOfNotNull(
          deviceContext(values.deviceId),
          UserContext(type = UserContextType.MERCHANT, key = values.merchantToken),
          values.unitToken?.let { UserContext(type = UserContextType.UNIT, key = it) },
          values.personToken?.let { UserContext(type = UserContextType.PERSON, key = it) },
        )
      }
      is FlagTargetValue.SingleLoggedInToken -> listOf(UserContext(type = target.contextType(), key = token))
      is FlagTargetValue.SingleMultipassToken -> listOf(UserContext(type = target.contextType()))
      is FlagTargetValue.MultipassSession -> listOf(
        deviceContext(deviceOnlyTarget.deviceId),
        UserContext(type = UserContextType.MERCHANT),
        UserContext(type = UserContextType.UNIT),
        UserContext(type = UserContextType.PERSON),
      )
    },
  )

  /**
   * The device attributes are read again on every call, so each device context carries the current
   * values.
   */
  private fun deviceContext(deviceId: String) = UserContext(
    type = UserContextType.SQUARE_MOBILE_DEVICE,
    device = Device(device_id = deviceId, attributes = deviceAttributes.attributes().toAttributes()),
  )

  /** A context of one token is that token's target; any other holds the device. */
  private fun MultiUserContext.toResponseTargetAndValue(flagKey: String): ResponseTargetAndValue {
    // singleOrNull is null for an empty list or for two or more contexts. A lone device context is
    // also sent on to toMultiTokenFlagTargetAndValue. The empty MultiUserContext that replaces a
    // missing response context reaches that path too and throws for its missing device.
    val single = user_contexts.singleOrNull()?.takeIf { it.type != UserContextType.SQUARE_MOBILE_DEVICE }
      ?: return toMultiTokenFlagTargetAndValue(flagKey)
    // A lone user context without a key is rejected here, just like an unknown type. This includes
    // the keyless shape built for SingleMultipassToken, if the server returns it.
    val token = requireNotNull(single.key) { "No token in $single for flag: $flagKey" }
    // The when covers only merchant, unit and person. Any other single type throws, and the caller
    // turns that into a skipped flag.
    @Suppress("DEPRECATION")
    val target = when (single.type) {
      UserContextType.MERCHANT -> FeatureFlagTarget.MerchantToken
      UserContextType.UNIT -> FeatureFlagTarget.UnitToken
      UserContextType.PERSON -> FeatureFlagTarget.PersonToken
      else -> throw IllegalArgumentException("No target for $single for flag: $flagKey")
    }
    return ResponseTargetAndValue(target, FeatureFlagTargetValue.SingleToken(token))
  }

  /**
   * This is the reverse of the mapping in toResponseTargetAndValue. A target sent here as a given
   * type comes back as the same target.
   */
  @Suppress("DEPRECATION")
  private fun FeatureFlagTarget.SingleToken.contextType(): UserContextType = when (this) {
    FeatureFlagTarget.MerchantToken -> UserContextType.MERCHANT
    FeatureFlagTarget.UnitToken -> UserContextType.UNIT
    FeatureFlagTarget.PersonToken -> UserContextType.PERSON
  }

  /**
   * An error takes precedence over any value fields. After that the order is bool, number, string,
   * json, so only the first non-null field is used. A flag with no error and no value counts as a
   * ServiceError.
   */
  private fun Flag.toFlagValue(): FlagValue = when {
    error != null -> FlagValue.NoValue(
      when (error) {
        Flag.Error.FLAG_NOT_FOUND -> DefaultValueUsedReason.NotInProject
        Flag.Error.WRONG_CONTEXT -> DefaultValueUsedReason.MisconfiguredOnClient
        Flag.Error.EVALUATION_ERROR -> DefaultValueUsedReason.ServiceError
      },
    )
    bool_value != null -> FlagValue.BooleanValue(bool_value)
    number_value != null -> FlagValue.NumberValue(number_value)
    string_value != null -> FlagValue.StringValue(string_value)
    // The JSON string is handed to the injected FlatJsonTypeParser, and the result is wrapped as
    // the flag's value.
    json_value != null -> FlagValue.JsonValue(jsonParser.parseString(json_value))
    else -> FlagValue.NoValue(DefaultValueUsedReason.ServiceError)
  }
}
