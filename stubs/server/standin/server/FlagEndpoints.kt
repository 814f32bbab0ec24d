// Part of the stand-in server: the feature relay, which evaluates flags from the values of its
// data file (standin/server/feature-flags.json on the class path) for the contexts asked.
package standin.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.protos.feature.relay.flags.message.ContextFlagValues
import com.squareup.protos.feature.relay.flags.message.Flag
import com.squareup.protos.feature.relay.flags.message.MultiUserContext
import com.squareup.protos.feature.relay.flags.message.UserContext
import com.squareup.protos.feature.relay.flags.message.UserContextType
import com.squareup.protos.feature.relay.flags.service.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.service.GetFlagsResponse

/**
 * The flag endpoint. Device contexts need no session. Merchant, unit and person contexts need the
 * request's session: a token given must be the session's own (else 403), and a context without one
 * gets the session's token filled in (or is left out when the session has none of that kind).
 */
class FlagEndpoints(private val server: StandInServer) {
  /** The `flags` object of the data file: values by flag key, then by target. */
  @Volatile var values: JsonElement = load()

  fun install() {
    server.route("POST", GET_FLAGS_PATH) { call ->
      val request = call.read(GetFlagsRequest::class.java)
      val session = server.auth.session(call)
      if (call.authorizationToken != null && session == null) return@route Reply(401)
      val flags = values.asJsonObject
      val contexts = request.contexts.map { asked ->
        val context = resolve(asked.context ?: MultiUserContext(), session) ?: return@route Reply(
          if (session == null) 401 else 403,
        )
        ContextFlagValues(context = context, flags = asked.flag_keys.map { evaluate(flags, it, context) })
      }
      Reply(200, GetFlagsResponse(contexts = contexts))
    }
  }

  /** The context with the session's tokens filled in, or null if it asks for tokens not its own. */
  private fun resolve(context: MultiUserContext, session: AuthEndpoints.Session?): MultiUserContext? {
    val userContexts = context.user_contexts.mapNotNull { userContext ->
      val type = userContext.type ?: return null
      if (type == UserContextType.SQUARE_MOBILE_DEVICE) return@mapNotNull userContext
      session ?: return null
      val own = when (type) {
        UserContextType.MERCHANT -> session.merchantToken
        UserContextType.UNIT -> session.unitToken
        UserContextType.PERSON -> session.account.person_token
        UserContextType.SQUARE_MOBILE_DEVICE -> null
      }
      when (userContext.key) {
        null -> own?.let { userContext.copy(key = it) }
        own -> userContext
        else -> return null
      }
    }
    return context.copy(user_contexts = userContexts)
  }

  private fun evaluate(flags: JsonObject, flagKey: String, context: MultiUserContext): Flag {
    val targets = flags.get(flagKey)?.asJsonObject ?: return Flag(flag_key = flagKey, error = Flag.Error.FLAG_NOT_FOUND)
    val value = targetsOf(context).firstNotNullOfOrNull { targets.get(it) }
      ?: return Flag(flag_key = flagKey, error = Flag.Error.WRONG_CONTEXT)
    val primitive = value.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
    return when {
      value.isJsonObject -> Flag(flag_key = flagKey, json_value = value.toString())
      primitive == null -> Flag(flag_key = flagKey, error = Flag.Error.EVALUATION_ERROR)
      primitive.isBoolean -> Flag(flag_key = flagKey, bool_value = primitive.asBoolean)
      primitive.isNumber -> Flag(flag_key = flagKey, number_value = primitive.asDouble)
      else -> Flag(flag_key = flagKey, string_value = primitive.asString)
    }
  }

  /** The data file's targets that match [context], most specific first. */
  private fun targetsOf(context: MultiUserContext): List<String> {
    val kinds = KINDS.mapNotNull { (type, kind) ->
      val userContext = context.user_contexts.firstOrNull { it.type == type } ?: return@mapNotNull null
      kind to (if (type == UserContextType.SQUARE_MOBILE_DEVICE) userContext.device?.device_id else userContext.key)
    }
    return kinds.mapNotNull { (kind, token) -> token?.let { "$kind:$it" } } + kinds.map { "${it.first}:*" } + "*"
  }

  private companion object {
    const val GET_FLAGS_PATH = "/services/squareup.feature.relay.flags.service.FlagsService/GetFlags"

    val KINDS = listOf(
      UserContextType.PERSON to "person",
      UserContextType.UNIT to "unit",
      UserContextType.MERCHANT to "merchant",
      UserContextType.SQUARE_MOBILE_DEVICE to "device",
    )

    fun load(): JsonElement {
      val text = checkNotNull(FlagEndpoints::class.java.getResourceAsStream("feature-flags.json")) {
        "feature-flags.json missing"
      }.reader().use { it.readText() }
      return JsonParser.parseString(text).asJsonObject.get("flags")
    }
  }
}
