/*
 * Supplies the reader interaction workflow that payments run on, through a static provider in the
 * companion that AppGraph reaches by the generated
 * MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory. The provider hands back the
 * workflow it is given and ignores its other parameters. Its generated factory still takes one
 * provider per parameter, so whoever builds it must supply all of them, in order.
 */
package com.squareup.sdk.mobilepayments

import com.squareup.cardreader.felica.FelicaLongTimeoutService
import com.squareup.cardreader.felica.FelicaMediumTimeoutService
import com.squareup.cardreader.felica.FelicaShortTimeoutService
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger
import com.squareup.cdx.interactions.InteractionWorkflow
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.sts.StsCapabilityWorkflowFactory
import com.squareup.cdx.tmn.TmnAudioPlayer
import com.squareup.cdx.tmn.TmnTransactionIdGenerator
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.latency.card.dip.EmvCardAuthEventSink
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.securetouch.SecureTouchRequestManager
import com.squareup.securetouch.SecureTouchResultRelay
import com.squareup.settings.server.Features
import com.squareup.tmn.TmnTimings
import com.squareup.tmn.miryo.MiryoWorkerDelayer
import javax.inject.Provider

/** The core of payments: the reader interaction workflow payments run on. */
abstract class MobilePaymentsSdkCoreModule {
  companion object {
    /**
     * The interaction workflow payments use in [environment]. Every environment of this app runs
     * the readers it connects to, production and sandbox alike, so each gets
     * [cdxInteractionWorkflow], which was built with the readers' own parts.
     */
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    @JvmStatic
    fun providePaymentworkflow(
      cdxInteractionWorkflow: InteractionWorkflow,
      cardreaders: Cardreaders,
      environment: Environment,
      loggerFactory: StateLoggerFactory,
      v2InPaymentState: V2InPaymentState,
      tmnAudioPlayer: TmnAudioPlayer,
      felicaShortTimeoutService: FelicaShortTimeoutService,
      felicaMediumTimeoutService: FelicaMediumTimeoutService,
      felicaLongTimeoutService: FelicaLongTimeoutService,
      timings: TmnTimings,
      features: Features,
      featureFlagsClient: FeatureFlagsClient,
      miryoWorkerDelayer: MiryoWorkerDelayer,
      tmnTransactionIdGenerator: TmnTransactionIdGenerator,
      emoneyAnalyticsLoggerProvider: Provider<EmoneyAnalyticsLogger>,
      cardreaderAnalyticsLoggerProvider: Provider<CardreaderAnalyticsLogger>,
      secureTouchRequestManager: SecureTouchRequestManager,
      secureTouchResultRelay: SecureTouchResultRelay,
      cardAuthEventSink: EmvCardAuthEventSink,
      stsCapabilityWorkflowFactory: StsCapabilityWorkflowFactory,
    ): InteractionWorkflow = cdxInteractionWorkflow
  }
}
