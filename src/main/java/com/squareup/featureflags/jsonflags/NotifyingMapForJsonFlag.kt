package com.squareup.featureflags.jsonflags

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.featureflags.BooleanJsonFeatureFlag
import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FlatJsonFeatureFlag
import com.squareup.featureflags.NumberJsonFeatureFlag
import com.squareup.featureflags.StringJsonFeatureFlag

/**
 * A read-only [Map] implementation used to hold the feature flag data about the attached [FlatJsonFeatureFlag] flag.
 * This map does not allow any modification, but informs the external user
 * through an [EventListener] about any key read from it,
 * so the relevant logging can be emitted.
 */
@StabilityInferred(parameters = 0)
class NotifyingMapForJsonFlag<T> internal constructor(
  private val forFlag: FlatJsonFeatureFlag<T>,
  private val eventListener: EventListener,
  private val delegate: Map<String, T>,
  private val missingValuesReason: DefaultValueUsedReason? = null,
) : Map<String, T> {

  /**
   * Every read notifies the listener, even for absent keys.
   */
  override fun get(key: String): T? {
    val valueToReturn = delegate[key]
    // With no preset reason, a miss is reported as "null" with JsonFlagMissingKey, and a hit is
    // reported with a null reason. With a preset reason, every read carries that reason, whether
    // it is a hit or a miss.
    if (valueToReturn == null && missingValuesReason == null) {
      eventListener.onKeyRead(forFlag, key, "null", DefaultValueUsedReason.JsonFlagMissingKey)
    } else {
      eventListener.onKeyRead(forFlag, key, valueToReturn.toString(), missingValuesReason)
    }
    return valueToReturn
  }

  /**
   * Bulk views and containsKey read the delegate directly and never notify.
   */
  override val entries: Set<Map.Entry<String, T>>
    get() = delegate.entries

  override val keys: Set<String>
    get() = delegate.keys

  override val size: Int
    get() = delegate.size

  override val values: Collection<T>
    get() = delegate.values

  override fun containsKey(key: String): Boolean = delegate.containsKey(key)

  override fun containsValue(value: T): Boolean = delegate.containsValue(value)

  override fun isEmpty(): Boolean = delegate.isEmpty()

  /**
   * Only the delegate is compared, so maps for different flags or listeners with equal contents
   * are equal. Any other object, even a plain Map with the same entries, falls back to reference
   * identity.
   */
  override fun equals(other: Any?): Boolean {
    return when (other) {
      is NotifyingMapForJsonFlag<*> -> delegate == other.delegate
      else -> super.equals(other)
    }
  }

  override fun hashCode(): Int = delegate.hashCode()

  companion object {
    /**
     * Converts the lower level [FlatJsonType] map into an internal flag-type-specific [NotifyingMapForJsonFlag].
     * The given `flatJsonTypeMap` will be filtered so it only returns items that match the `forFlag` type.
     * All items with types that are different than the given flag type will be skipped.
     *
     * Any time any key is accessed on this map, the given [eventListener] will get called.
     * The map is immutable.
     */
    fun <T> fromFlatJsonTypeMap(
      forFlag: FlatJsonFeatureFlag<T>,
      eventListener: EventListener,
      flatJsonTypeMap: Map<String, FlatJsonType>,
      missingValuesReason: DefaultValueUsedReason? = null,
    ): NotifyingMapForJsonFlag<T> {
      // Values whose type does not match the flag are dropped, so reading such a key behaves like
      // a missing key.
      val mapOfFlagTypes = flatJsonTypeMap
        .filterValues { value: FlatJsonType ->
          when (forFlag) {
            is BooleanJsonFeatureFlag -> value is FlatJsonType.Boolean
            is NumberJsonFeatureFlag -> value is FlatJsonType.Number
            is StringJsonFeatureFlag -> value is FlatJsonType.String
          }
        }
        .mapValues { (_: String, value: FlatJsonType) ->
          when (value) {
            is FlatJsonType.Boolean -> value.value
            is FlatJsonType.Number -> value.value
            is FlatJsonType.String -> value.value
          }
        }

      @Suppress("UNCHECKED_CAST") // The type matching is enforced by checks above, so it's safe.
      val typedMapOfFlagTypes = mapOfFlagTypes as Map<String, T>

      return NotifyingMapForJsonFlag(
        forFlag = forFlag,
        eventListener = eventListener,
        delegate = typedMapOfFlagTypes,
        missingValuesReason = missingValuesReason
      )
    }
  }

  fun interface EventListener {
    fun onKeyRead(
      forFlag: FeatureFlag,
      key: String,
      valueAsString: String,
      defaultValueUsedReason: DefaultValueUsedReason?,
    )
  }
}
