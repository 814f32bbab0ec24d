/*
 * Declares the Retrofit endpoint that posts a batch of unified-eventing messages. Each request
 * carries a gzip header, and its Authorization value comes from the caller's argument. The nested
 * response type decides success from the body's error list.
 */
package com.squareup.unifiedeventing

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.unifiedeventing.SendUnifiedEventingBatchRequest
import com.squareup.protos.unifiedeventing.SendUnifiedEventingBatchResponse
import com.squareup.server.StandardResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Logs unified eventing events.
 */
@ContributesService(AppScope::class)
@RetrofitUnauthenticated interface UnifiedEventingService {
  @POST("/1.0/unifiedevents/batch")
  @Headers(
      "X-Square-Gzip: true"
  )
  fun logEvents(
    @Header("Authorization") authorization: String,
    @Body request: SendUnifiedEventingBatchRequest
  ): UnifiedEventingResponse

  class UnifiedEventingResponse(factory: StandardResponse.Factory<SendUnifiedEventingBatchResponse>) :
      StandardResponse<SendUnifiedEventingBatchResponse>(factory) {
    /**
     * A reply is successful only when its errors list is empty. One or more errors marks the batch
     * as failed.
     */
    override fun isSuccessful(response: SendUnifiedEventingBatchResponse): Boolean {
      return response.errors.isEmpty()
    }
  }

  companion object {
    internal const val UE_PATH = "/1.0/unifiedevents/batch"
  }
}
