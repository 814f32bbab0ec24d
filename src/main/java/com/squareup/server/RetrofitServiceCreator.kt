/*
 * Adapts one Retrofit to the ServiceCreator interface.
 */
package com.squareup.server

import com.squareup.api.ServiceCreator
import retrofit2.Retrofit

/** Creates services through one [Retrofit]. */
class RetrofitServiceCreator(private val retrofit: Retrofit) : ServiceCreator {
  /**
   * Retrofit builds a new proxy for each call.
   */
  override fun <T> create(service: Class<T>): T = retrofit.create(service)
}
