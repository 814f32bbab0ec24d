/*
 * Builds CardreaderRecordWorkflowFactory for Dagger. The class keeps one Provider per dependency,
 * and get() resolves them and passes the results to newInstance, which calls the factory's
 * constructor. The analytics logger is the one dependency handed on as a Provider rather than as
 * an instance.
 */
package com.squareup.cdx.record

import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.sts.StsCapabilityWorkflowFactory
import com.squareup.featureflags.FeatureFlagsClient
import dagger.internal.Factory
import javax.inject.Provider

public class CardreaderRecordWorkflowFactory_Factory(
  private val cardreaders: Provider<Cardreaders>,
  private val loggerFactory: Provider<StateLoggerFactory>,
  private val cardreaderAnalyticsLogger: Provider<CardreaderAnalyticsLogger>,
  private val features: Provider<FeatureFlagsClient>,
  private val stsCapabilityWorkflowFactory: Provider<StsCapabilityWorkflowFactory>,
) : Factory<CardreaderRecordWorkflowFactory> {
  /**
   * Each call resolves the providers again, so the providers' own scoping decides whether
   * instances are shared between factories.
   */
  public override fun `get`(): CardreaderRecordWorkflowFactory =
      CardreaderRecordWorkflowFactory_Factory.newInstance(cardreaders.get(), loggerFactory.get(),
      cardreaderAnalyticsLogger, features.get(), stsCapabilityWorkflowFactory.get())

  public companion object {
    // Only stores the providers; nothing is resolved until get() is called.
    @JvmStatic
    public fun create(
      cardreaders: Provider<Cardreaders>,
      loggerFactory: Provider<StateLoggerFactory>,
      cardreaderAnalyticsLogger: Provider<CardreaderAnalyticsLogger>,
      features: Provider<FeatureFlagsClient>,
      stsCapabilityWorkflowFactory: Provider<StsCapabilityWorkflowFactory>,
    ): CardreaderRecordWorkflowFactory_Factory =
        CardreaderRecordWorkflowFactory_Factory(cardreaders, loggerFactory,
        cardreaderAnalyticsLogger, features, stsCapabilityWorkflowFactory)

    // Lets callers build the factory straight from instances they already hold; only the analytics
    // logger must still come as a Provider.
    @JvmStatic
    public fun newInstance(
      cardreaders: Cardreaders,
      loggerFactory: StateLoggerFactory,
      cardreaderAnalyticsLogger: Provider<CardreaderAnalyticsLogger>,
      features: FeatureFlagsClient,
      stsCapabilityWorkflowFactory: StsCapabilityWorkflowFactory,
    ): CardreaderRecordWorkflowFactory = CardreaderRecordWorkflowFactory(cardreaders, loggerFactory,
        cardreaderAnalyticsLogger, features, stsCapabilityWorkflowFactory)
  }
}
