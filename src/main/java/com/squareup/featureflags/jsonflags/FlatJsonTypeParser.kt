/*
 * Converts between a JSON object string and a flat map of string, number and boolean values using
 * the injected Gson. Parsing and serializing each come in two forms. The plain form first asks the
 * main-thread enforcer to forbid the call, and the blocking form skips that check. Both forms
 * delegate to the same private worker.
 */
package com.squareup.featureflags.jsonflags

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.squareup.gson.SimpleGson
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import java.lang.reflect.Type
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FlatJsonTypeParser @Inject constructor(
  @SimpleGson private val gson: Gson,
  @Main private val threadEnforcer: ThreadEnforcer,
) {

  /**
   * Built once, on first use, so that Gson decodes an object's top-level fields into JsonElements
   * without a model class.
   */
  private val mapType: Type by lazy { object : TypeToken<Map<String, JsonElement>>() {}.type }

  fun parseString(jsonObjectAsString: String): Map<String, FlatJsonType> {
    threadEnforcer.forbid("JSON parsing has to be offloaded to the background thread!")
    return actuallyParse(jsonObjectAsString)
  }

  fun blockingParseString(jsonObjectAsString: String): Map<String, FlatJsonType> {
    return actuallyParse(jsonObjectAsString)
  }

  private fun actuallyParse(jsonObjectAsString: String): Map<String, FlatJsonType> {
    return try {
      // Nested objects and arrays stay as JsonElements here and are dropped below.
      val jsonAsMap: Map<String, JsonElement> = gson.fromJson(jsonObjectAsString, mapType)
      jsonAsMap.entries
        .mapNotNull { (key: String, value: JsonElement) ->
          when {
            // For {"a":"x","b":2,"c":true,"d":[1]} the result holds a as String, b as Number 2.0
            // and c as Boolean, and d is skipped; JSON null is not a primitive, so it is skipped
            // too.
            !value.isJsonPrimitive -> null
            value.asJsonPrimitive.isString -> key to FlatJsonType.String(value.asString)
            value.asJsonPrimitive.isNumber -> key to FlatJsonType.Number(value.asDouble)
            value.asJsonPrimitive.isBoolean -> key to FlatJsonType.Boolean(value.asBoolean)
            else -> null
          }
        }
        .toMap()
    } catch (e: Exception) {
      // Any failure, including malformed JSON, yields an empty map, so callers cannot tell bad
      // input from an empty object.
      emptyMap()
    }
  }

  fun serializeFlatJson(flatJsonValues: Map<String, FlatJsonType>): String {
    threadEnforcer.forbid("JSON serialization has to be offloaded to the background thread!")
    return actuallySerialize(flatJsonValues)
  }

  private fun actuallySerialize(flatJsonValues: Map<String, FlatJsonType>): String {
    val jsonObject = JsonObject()
    for ((key, value) in flatJsonValues) {
      when (value) {
        is FlatJsonType.String -> jsonObject.addProperty(key, value.value)
        is FlatJsonType.Number -> jsonObject.addProperty(key, value.value)
        is FlatJsonType.Boolean -> jsonObject.addProperty(key, value.value)
      }
    }
    // Numbers are written from their Double, so a value parsed from 2 is written back as 2.0.
    return gson.toJson(jsonObject)
  }

  fun blockingSerializeFlatJson(flatJsonValues: Map<String, FlatJsonType>): String {
    return actuallySerialize(flatJsonValues)
  }
}
