/*
 * Wraps each batch in a JSON object whose `events` array holds the messages, and posts it through
 * the service.
 */
package com.squareup.eventstream

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.squareup.logdriver.uploading.LogBatchUploader
import com.squareup.unifiedeventing.getResult

/** Uploads batches of event-stream messages through [service]. */
class EventStreamBatchUploader(
  private val service: EventStreamService,
) : LogBatchUploader<JsonObject> {
  override fun upload(batch: List<JsonObject>): LogBatchUploader.Result {
    val events = JsonArray().apply { batch.forEach(::add) }
    val body = JsonObject().apply { add("events", events) }
    // blockingGet holds the calling thread until a response arrives, and then getResult turns that
    // response into the uploader's result.
    return service.logEvents(body).receivedResponse.blockingGet().getResult()
  }
}
