/*
 * Retrofit interface sent through the authenticated Retrofit and contributed to AppScope.
 */
package com.squareup.server

import com.squareup.api.RetrofitAuthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.client.tarkin.ReportDamagedReaderRequest
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.POST

/** Tells the server of a reader whose tamper sensors went off. */
@RetrofitAuthenticated
@ContributesService(AppScope::class)
interface DamagedReaderService {
  /**
   * AcceptedResponse accepts any 2xx body, while a 401 is still turned into a session expiry.
   */
  @POST("/1.0/tarkin/report-damaged-reader")
  fun send(@Body request: ReportDamagedReaderRequest): AcceptedResponse<ReportDamagedReaderResponse>
}
