package com.squareup.sdk.mobilepayments.services.refund

import com.squareup.api.RetrofitAuthenticated
import com.squareup.dagger.AppScope
import com.squareup.server.AcceptedResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Hands out the key an EBT card's PIN is encrypted with before it goes to the server.
 */
@RetrofitAuthenticated
@ContributesService(AppScope::class)
interface EbtKeyService {
  @POST("/v2/ebt/encryption-key")
  @Headers("Accept: application/json")
  fun fetchEncryptionKey(): AcceptedResponse<EbtEncryptionKey>
}
