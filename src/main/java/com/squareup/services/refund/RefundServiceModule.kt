/*
 * Dagger module building RefundService from the authenticated ServiceCreator.
 */
package com.squareup.services.refund

import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides

/** Provides the [RefundService], sent with the logged-in session. */
@Module
object RefundServiceModule {
  /**
   * SingleIn makes every AppScope injection share one proxy, which returns
   * RefundPaymentStandardResponse values.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideRefundService(
    @RetrofitAuthenticated serviceCreator: ServiceCreator,
  ): RefundService = serviceCreator.create(RefundService::class.java)
}
