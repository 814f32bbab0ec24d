/*
 * Keeps flag values in a SQL database, one row per flag key, target column and token, each value
 * written as a type tag plus text. Both methods run on the IO context. Reads query each target of
 * the given target values on its own, and writes go in one transaction. Targets without a column
 * and rows that cannot be decoded are skipped.
 */
package com.squareup.featureflags.database

import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValue
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.impl.Database
import com.squareup.featureflags.jsonflags.FlatJsonTypeParser
import com.squareup.featureflags.network.toMap
import com.squareup.featureflags.toCompositeLoggedInToken
import com.squareup.thread.IO
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * [FeatureFlagsPersistence] on the flags [Database]. Each value is stored as text with its type;
 * JSON values in their serialized form.
 */
class SqlFeatureFlagsPersistence(
  private val database: Database,
  dependencies: Dependencies,
) : FeatureFlagsPersistence {

  class Dependencies @Inject constructor(
    val jsonParser: FlatJsonTypeParser,
    @IO val ioContext: CoroutineContext,
  )

  private val jsonParser = dependencies.jsonParser
  private val ioContext = dependencies.ioContext

  override suspend fun storedFlags(
    targetValues: FeatureFlagTargetValues,
  ): List<FeatureFlagVariation> = withContext(ioContext) {
    // Each target is queried with its own token string. A target with no column adds nothing.
    targetValues.toMap().flatMap { (target, tokenString) ->
      val column = target.columnValue() ?: return@flatMap emptyList()
      val targetValue = when (target) {
        // Rows of the logged-in-tokens target carry the whole composite token, which needs the
        // target values to be a LoggedInTokensTarget. Every other target gets its single token.
        FeatureFlagTarget.LoggedInTokens -> FeatureFlagTargetValue.CompositeToken(
          (targetValues as FeatureFlagTargetValues.LoggedInTokensTarget).toCompositeLoggedInToken(),
        )
        else -> FeatureFlagTargetValue.SingleToken(tokenString)
      }
      // A row whose tag or text does not decode maps to null and is dropped, so one bad row does
      // not fail the whole read.
      database.selectForTargetValue(column, tokenString) { flagKey, valueType, value ->
        decode(valueType, value)?.let { FeatureFlagVariation(flagKey, target, targetValue, it) }
      }.filterNotNull()
    }
  }

  override suspend fun storeFlags(flags: List<FeatureFlagVariation>) = withContext(ioContext) {
    // All inserts of one call commit together.
    database.transaction {
      flags.forEach { flag ->
        val column = flag.forTarget.columnValue() ?: return@forEach
        val (valueType, value) = encode(flag.flagValue)
        database.insert(flag.flagKey, column, flag.targetValue.getTokenString(), valueType, value)
      }
    }
  }

  /**
   * For example, NumberValue(3.0) is stored as "number" and "3.0", and NoValue is stored as "none"
   * with its reason's enum name.
   */
  private fun encode(flagValue: FlagValue): Pair<String, String> = when (flagValue) {
    is FlagValue.BooleanValue -> BOOLEAN to flagValue.value.toString()
    is FlagValue.NumberValue -> NUMBER to flagValue.value.toString()
    is FlagValue.StringValue -> STRING to flagValue.value
    is FlagValue.JsonValue -> JSON to jsonParser.serializeFlatJson(flagValue.value)
    is FlagValue.NoValue -> NO_VALUE to flagValue.reason.name
  }

  private fun decode(valueType: String, value: String): FlagValue? = when (valueType) {
    // Only exactly "true" or "false" decode. Any other text drops the row.
    BOOLEAN -> value.toBooleanStrictOrNull()?.let { FlagValue.BooleanValue(it) }
    NUMBER -> value.toDoubleOrNull()?.let { FlagValue.NumberValue(it) }
    STRING -> FlagValue.StringValue(value)
    JSON -> FlagValue.JsonValue(jsonParser.parseString(value))
    // A stored reason name that matches no current entry drops the row.
    NO_VALUE -> DefaultValueUsedReason.entries.firstOrNull { it.name == value }
      ?.let { FlagValue.NoValue(it) }
    else -> null
  }

  /** How a target is stored; overridden-key targets are never fetched, so never stored. */
  @Suppress("DEPRECATION")
  private fun FeatureFlagTarget.columnValue(): String? = when (this) {
    // These column texts are part of stored rows and queries. Changing one leaves rows saved under
    // the old text unread.
    FeatureFlagTarget.DeviceId -> "device"
    FeatureFlagTarget.LoggedInTokens -> "logged_in_tokens"
    FeatureFlagTarget.MerchantToken -> "merchant"
    FeatureFlagTarget.UnitToken -> "unit"
    FeatureFlagTarget.PersonToken -> "person"
    is FeatureFlagTarget.LoggedInTokensWithOverriddenDefaultKey -> null
  }

  private companion object {
    /**
     * These tags are written into every row. Renaming one makes earlier rows decode as unknown, so
     * they are dropped.
     */
    const val BOOLEAN = "boolean"
    const val NUMBER = "number"
    const val STRING = "string"
    const val JSON = "json"
    const val NO_VALUE = "none"
  }
}
