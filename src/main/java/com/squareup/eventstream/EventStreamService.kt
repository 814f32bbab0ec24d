package com.squareup.eventstream

import com.google.gson.JsonObject
import com.squareup.api.RetrofitUnauthenticated
import com.squareup.dagger.AppScope
import com.squareup.server.SimpleResponse
import com.squareup.server.SimpleStandardResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.POST

/** Logs batches of event-stream events: a JSON object whose `events` are the batch's messages. */
@ContributesService(AppScope::class)
@RetrofitUnauthenticated interface EventStreamService {
  @POST("/1.0/eventstream/batch")
  fun logEvents(@Body batch: JsonObject): SimpleStandardResponse<SimpleResponse>
}
