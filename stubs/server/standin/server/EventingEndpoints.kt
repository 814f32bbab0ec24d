// Part of the stand-in server: the unified-eventing analytics endpoint and the batches it received.
package standin.server

import com.squareup.protos.unifiedeventing.SendUnifiedEventingBatchRequest
import com.squareup.protos.unifiedeventing.SendUnifiedEventingBatchResponse
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps every batch posted with Basic credentials; a batch without them is refused (401). */
class EventingEndpoints(private val server: StandInServer) {
  val batches = CopyOnWriteArrayList<SendUnifiedEventingBatchRequest>()

  fun install() {
    server.route("POST", "/1.0/unifiedevents/batch") { call ->
      if (call.header("Authorization")?.startsWith("Basic ") != true) return@route Reply(401)
      val batch = call.read(SendUnifiedEventingBatchRequest::class.java)
      batches += batch
      Reply(200, SendUnifiedEventingBatchResponse(success_count = batch.messages.size))
    }
  }
}
