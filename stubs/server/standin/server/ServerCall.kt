// Part of the stand-in server: one request as a handler sees it, and the encoding of its answer.
package standin.server

import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ExclusionStrategy
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.sun.net.httpserver.HttpExchange

/**
 * One request. A body is read as JSON when its Content-Type says so, else as protobuf; the answer
 * goes back in the same encoding (for a request with no body, as its Accept header asks).
 */
class ServerCall(private val exchange: HttpExchange) {
  val body: ByteArray = exchange.requestBody.readBytes()
  private val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
  private val accept = exchange.requestHeaders.getFirst("Accept").orEmpty()
  private val json = "json" in contentType || (body.isEmpty() && "json" in accept)

  fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

  /** The token of the Authorization header, without its `Session ` or `Bearer ` scheme. */
  val authorizationToken: String?
    get() = header("Authorization")?.substringAfter(' ')?.trim()?.takeIf { it.isNotEmpty() }

  fun <T : Any> read(type: Class<T>): T = try {
    when {
      json -> GSON.fromJson(String(body), type) ?: throw BadRequest("empty JSON body")
      Message::class.java.isAssignableFrom(type) -> ProtoAdapter.get(type).decode(body)
      else -> throw BadRequest("no JSON Content-Type for ${type.simpleName}")
    }
  } catch (e: RuntimeException) {
    throw e as? BadRequest ?: BadRequest("unreadable ${type.simpleName}: $e")
  } catch (e: java.io.IOException) {
    throw BadRequest("unreadable ${type.simpleName}: $e")
  }

  internal fun send(reply: Reply) {
    val value = reply.body
    val bytes = when {
      value == null -> ByteArray(0)
      value is Message<*, *> && !json -> encode(value)
      else -> GSON.toJson(value).toByteArray()
    }
    if (value != null) {
      exchange.responseHeaders.add("Content-Type", if (value is Message<*, *> && !json) PROTOBUF else JSON)
    }
    exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
  }

  private fun <M : Message<*, *>> encode(message: M): ByteArray {
    @Suppress("UNCHECKED_CAST")
    return ProtoAdapter.get(message.javaClass as Class<M>).encode(message)
  }

  companion object {
    const val PROTOBUF = "application/x-protobuf"
    const val JSON = "application/json; charset=utf-8"

    /** Proto messages as JSON: their declared fields under their own names, without Wire's own. */
    val GSON: Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
      override fun shouldSkipField(f: FieldAttributes) = f.declaringClass == Message::class.java

      override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()
  }
}
