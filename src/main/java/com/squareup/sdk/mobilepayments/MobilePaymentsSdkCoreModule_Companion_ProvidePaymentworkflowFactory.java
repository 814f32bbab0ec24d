/*
 * Supplies Dagger with the payment InteractionWorkflow binding. The factory holds one Provider per
 * dependency. Each get() resolves them and passes the results to
 * MobilePaymentsSdkCoreModule.Companion.providePaymentworkflow, which builds the workflow. Two
 * analytics loggers are passed on as Providers rather than as instances, so the module method
 * decides whether and when they are created. create() and the constructor only store the
 * providers, and no dependency is requested until get() runs. If the module method returns null,
 * the call fails with an exception and nothing is injected.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.cardreader.felica.FelicaLongTimeoutService;
import com.squareup.cardreader.felica.FelicaMediumTimeoutService;
import com.squareup.cardreader.felica.FelicaShortTimeoutService;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger;
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.payment.V2InPaymentState;
import com.squareup.cdx.sts.StsCapabilityWorkflowFactory;
import com.squareup.cdx.tmn.TmnAudioPlayer;
import com.squareup.cdx.tmn.TmnTransactionIdGenerator;
import com.squareup.featureflags.FeatureFlagsClient;
import com.squareup.latency.card.dip.EmvCardAuthEventSink;
import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.securetouch.SecureTouchRequestManager;
import com.squareup.securetouch.SecureTouchResultRelay;
import com.squareup.settings.server.Features;
import com.squareup.tmn.TmnTimings;
import com.squareup.tmn.miryo.MiryoWorkerDelayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * These annotations record the binding's single-instance scope and its BasedOnEnvironment
 * qualifier. This class keeps no cached instance of its own, so single-instance behaviour depends
 * on the component that wraps the factory.
 */
@ScopeMetadata("com.squareup.dagger.SingleIn")
@QualifierMetadata("com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment")
@DaggerGenerated
public final class MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory implements Factory<InteractionWorkflow> {
  /**
   * An input of the same type as this factory's output; get() resolves it and passes it as the
   * first argument to the module method.
   */
  private final Provider<InteractionWorkflow> cdxInteractionWorkflowProvider;

  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<StateLoggerFactory> loggerFactoryProvider;

  private final Provider<V2InPaymentState> v2InPaymentStateProvider;

  private final Provider<TmnAudioPlayer> tmnAudioPlayerProvider;

  /**
   * The three FeliCa timeout services have distinct types and are each resolved on every get().
   * They are passed in short, medium, long order to match the module method's parameters.
   */
  private final Provider<FelicaShortTimeoutService> felicaShortTimeoutServiceProvider;

  private final Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider;

  private final Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider;

  private final Provider<TmnTimings> timingsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<FeatureFlagsClient> featureFlagsClientProvider;

  private final Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider;

  private final Provider<TmnTransactionIdGenerator> tmnTransactionIdGeneratorProvider;

  /**
   * This provider and the cardreader analytics one below are passed to the module method
   * unresolved, so get() never creates either logger itself.
   */
  private final Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider;

  private final Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider;

  private final Provider<SecureTouchRequestManager> secureTouchRequestManagerProvider;

  private final Provider<SecureTouchResultRelay> secureTouchResultRelayProvider;

  private final Provider<EmvCardAuthEventSink> cardAuthEventSinkProvider;

  private final Provider<StsCapabilityWorkflowFactory> stsCapabilityWorkflowFactoryProvider;

  /**
   * Stores all twenty providers without calling any of them, so building the factory creates no
   * dependency.
   */
  public MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory(
      Provider<InteractionWorkflow> cdxInteractionWorkflowProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<Environment> environmentProvider,
      Provider<StateLoggerFactory> loggerFactoryProvider,
      Provider<V2InPaymentState> v2InPaymentStateProvider,
      Provider<TmnAudioPlayer> tmnAudioPlayerProvider,
      Provider<FelicaShortTimeoutService> felicaShortTimeoutServiceProvider,
      Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider,
      Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider,
      Provider<TmnTimings> timingsProvider, Provider<Features> featuresProvider,
      Provider<FeatureFlagsClient> featureFlagsClientProvider,
      Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider,
      Provider<TmnTransactionIdGenerator> tmnTransactionIdGeneratorProvider,
      Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider,
      Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider,
      Provider<SecureTouchRequestManager> secureTouchRequestManagerProvider,
      Provider<SecureTouchResultRelay> secureTouchResultRelayProvider,
      Provider<EmvCardAuthEventSink> cardAuthEventSinkProvider,
      Provider<StsCapabilityWorkflowFactory> stsCapabilityWorkflowFactoryProvider) {
    // Assignment only. The field order mirrors the parameter order here and the argument order in
    // get(), which keeps changes easy to line up.
    this.cdxInteractionWorkflowProvider = cdxInteractionWorkflowProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.environmentProvider = environmentProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.v2InPaymentStateProvider = v2InPaymentStateProvider;
    this.tmnAudioPlayerProvider = tmnAudioPlayerProvider;
    this.felicaShortTimeoutServiceProvider = felicaShortTimeoutServiceProvider;
    this.felicaMediumTimeoutServiceProvider = felicaMediumTimeoutServiceProvider;
    this.felicaLongTimeoutServiceProvider = felicaLongTimeoutServiceProvider;
    this.timingsProvider = timingsProvider;
    this.featuresProvider = featuresProvider;
    this.featureFlagsClientProvider = featureFlagsClientProvider;
    this.miryoWorkerDelayerProvider = miryoWorkerDelayerProvider;
    this.tmnTransactionIdGeneratorProvider = tmnTransactionIdGeneratorProvider;
    this.emoneyAnalyticsLoggerProvider = emoneyAnalyticsLoggerProvider;
    this.cardreaderAnalyticsLoggerProvider = cardreaderAnalyticsLoggerProvider;
    this.secureTouchRequestManagerProvider = secureTouchRequestManagerProvider;
    this.secureTouchResultRelayProvider = secureTouchResultRelayProvider;
    this.cardAuthEventSinkProvider = cardAuthEventSinkProvider;
    this.stsCapabilityWorkflowFactoryProvider = stsCapabilityWorkflowFactoryProvider;
  }

  /**
   * Each call asks every resolved provider for a value again and calls the module method again.
   * Whether callers share one workflow therefore depends on how the providers and this binding are
   * scoped, not on this method.
   */
  @Override
  public InteractionWorkflow get() {
    // Java evaluates the arguments left to right, so the providers are asked in parameter order.
    // Eighteen are resolved here; the two analytics logger providers go through as they are.
    return providePaymentworkflow(cdxInteractionWorkflowProvider.get(), cardreadersProvider.get(), environmentProvider.get(), loggerFactoryProvider.get(), v2InPaymentStateProvider.get(), tmnAudioPlayerProvider.get(), felicaShortTimeoutServiceProvider.get(), felicaMediumTimeoutServiceProvider.get(), felicaLongTimeoutServiceProvider.get(), timingsProvider.get(), featuresProvider.get(), featureFlagsClientProvider.get(), miryoWorkerDelayerProvider.get(), tmnTransactionIdGeneratorProvider.get(), emoneyAnalyticsLoggerProvider, cardreaderAnalyticsLoggerProvider, secureTouchRequestManagerProvider.get(), secureTouchResultRelayProvider.get(), cardAuthEventSinkProvider.get(), stsCapabilityWorkflowFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it only wires the providers and does no
   * other work.
   */
  public static MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory create(
      Provider<InteractionWorkflow> cdxInteractionWorkflowProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<Environment> environmentProvider,
      Provider<StateLoggerFactory> loggerFactoryProvider,
      Provider<V2InPaymentState> v2InPaymentStateProvider,
      Provider<TmnAudioPlayer> tmnAudioPlayerProvider,
      Provider<FelicaShortTimeoutService> felicaShortTimeoutServiceProvider,
      Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider,
      Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider,
      Provider<TmnTimings> timingsProvider, Provider<Features> featuresProvider,
      Provider<FeatureFlagsClient> featureFlagsClientProvider,
      Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider,
      Provider<TmnTransactionIdGenerator> tmnTransactionIdGeneratorProvider,
      Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider,
      Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider,
      Provider<SecureTouchRequestManager> secureTouchRequestManagerProvider,
      Provider<SecureTouchResultRelay> secureTouchResultRelayProvider,
      Provider<EmvCardAuthEventSink> cardAuthEventSinkProvider,
      Provider<StsCapabilityWorkflowFactory> stsCapabilityWorkflowFactoryProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory(cdxInteractionWorkflowProvider, cardreadersProvider, environmentProvider, loggerFactoryProvider, v2InPaymentStateProvider, tmnAudioPlayerProvider, felicaShortTimeoutServiceProvider, felicaMediumTimeoutServiceProvider, felicaLongTimeoutServiceProvider, timingsProvider, featuresProvider, featureFlagsClientProvider, miryoWorkerDelayerProvider, tmnTransactionIdGeneratorProvider, emoneyAnalyticsLoggerProvider, cardreaderAnalyticsLoggerProvider, secureTouchRequestManagerProvider, secureTouchResultRelayProvider, cardAuthEventSinkProvider, stsCapabilityWorkflowFactoryProvider);
  }

  /**
   * Lets a caller that already holds every dependency build the workflow without a factory
   * instance. It takes the same twenty arguments, in the same order, that get() supplies.
   */
  public static InteractionWorkflow providePaymentworkflow(
      InteractionWorkflow cdxInteractionWorkflow, Cardreaders cardreaders, Environment environment,
      StateLoggerFactory loggerFactory, V2InPaymentState v2InPaymentState,
      TmnAudioPlayer tmnAudioPlayer, FelicaShortTimeoutService felicaShortTimeoutService,
      FelicaMediumTimeoutService felicaMediumTimeoutService,
      FelicaLongTimeoutService felicaLongTimeoutService, TmnTimings timings, Features features,
      FeatureFlagsClient featureFlagsClient, MiryoWorkerDelayer miryoWorkerDelayer,
      TmnTransactionIdGenerator tmnTransactionIdGenerator,
      Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider,
      Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider,
      SecureTouchRequestManager secureTouchRequestManager,
      SecureTouchResultRelay secureTouchResultRelay, EmvCardAuthEventSink cardAuthEventSink,
      StsCapabilityWorkflowFactory stsCapabilityWorkflowFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // missing workflow therefore shows up here, not as a null handed to a consumer.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.providePaymentworkflow(cdxInteractionWorkflow, cardreaders, environment, loggerFactory, v2InPaymentState, tmnAudioPlayer, felicaShortTimeoutService, felicaMediumTimeoutService, felicaLongTimeoutService, timings, features, featureFlagsClient, miryoWorkerDelayer, tmnTransactionIdGenerator, emoneyAnalyticsLoggerProvider, cardreaderAnalyticsLoggerProvider, secureTouchRequestManager, secureTouchResultRelay, cardAuthEventSink, stsCapabilityWorkflowFactory));
  }
}
