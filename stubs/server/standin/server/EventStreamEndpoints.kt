// Part of the stand-in server: the event-stream analytics endpoint and the events it received.
package standin.server

import com.google.gson.JsonObject
import com.squareup.server.SimpleResponse
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps every event of each batch posted as JSON (`{"events": [...]}`), in the order received. */
class EventStreamEndpoints(private val server: StandInServer) {
  val events = CopyOnWriteArrayList<JsonObject>()

  fun install() {
    server.route("POST", "/1.0/eventstream/batch") { call ->
      val batch = call.read(JsonObject::class.java).getAsJsonArray("events")
        ?: throw BadRequest("no events")
      batch.forEach { events += it.asJsonObject }
      Reply(200, SimpleResponse(success = true))
    }
  }
}
