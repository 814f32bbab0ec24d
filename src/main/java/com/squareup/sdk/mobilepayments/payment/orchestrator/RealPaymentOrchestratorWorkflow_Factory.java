/*
 * Creates the workflow that orchestrates a payment. It hands that workflow the payment UI
 * workflow, the offline store workflow, the health and eligibility checks for offline mode, the
 * offline UI helper, feature flags, connectivity monitoring and analytics. The factory keeps eight
 * providers and resolves all of them each time get runs. It then forwards the results through
 * newInstance to the constructor.
 */
package com.squareup.sdk.mobilepayments.payment.orchestrator;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor;
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker;
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper;
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow;
import com.squareup.sdk.mobilepayments.payment.ui.PaymentUiWorkflow;
import com.squareup.settings.server.Features;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The single-instance scope is recorded only as metadata. get() itself keeps nothing and builds a
 * new orchestrator on every call.
 */
@ScopeMetadata("com.squareup.dagger.SingleIn")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealPaymentOrchestratorWorkflow_Factory implements Factory<RealPaymentOrchestratorWorkflow> {
  // Providers are stored unresolved, so building the factory creates no dependency; each provider
  // is first resolved inside get().
  private final Provider<PaymentUiWorkflow> paymentUiWorkflowProvider;

  private final Provider<StorePaymentOfflineWorkflow> storePaymentOfflineWorkflowProvider;

  private final Provider<NetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider;

  private final Provider<OfflinePaymentEligibilityChecker> offlinePaymentEligibilityCheckerProvider;

  private final Provider<OfflineUiHelper> offlineUiHelperProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public RealPaymentOrchestratorWorkflow_Factory(
      Provider<PaymentUiWorkflow> paymentUiWorkflowProvider,
      Provider<StorePaymentOfflineWorkflow> storePaymentOfflineWorkflowProvider,
      Provider<NetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider,
      Provider<OfflinePaymentEligibilityChecker> offlinePaymentEligibilityCheckerProvider,
      Provider<OfflineUiHelper> offlineUiHelperProvider, Provider<Features> featuresProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.paymentUiWorkflowProvider = paymentUiWorkflowProvider;
    this.storePaymentOfflineWorkflowProvider = storePaymentOfflineWorkflowProvider;
    this.networkAndSystemHealthMonitorProvider = networkAndSystemHealthMonitorProvider;
    this.offlinePaymentEligibilityCheckerProvider = offlinePaymentEligibilityCheckerProvider;
    this.offlineUiHelperProvider = offlineUiHelperProvider;
    this.featuresProvider = featuresProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealPaymentOrchestratorWorkflow get() {
    // The eight providers are read left to right in constructor parameter order, so any side
    // effects of resolving them happen in that order. A provider that throws stops construction
    // before the later providers run.
    return newInstance(paymentUiWorkflowProvider.get(), storePaymentOfflineWorkflowProvider.get(), networkAndSystemHealthMonitorProvider.get(), offlinePaymentEligibilityCheckerProvider.get(), offlineUiHelperProvider.get(), featuresProvider.get(), connectivityMonitorProvider.get(), analyticsProvider.get());
  }

  // Static entry point that wraps the providers without resolving any of them; it does the same as
  // calling the constructor.
  public static RealPaymentOrchestratorWorkflow_Factory create(
      Provider<PaymentUiWorkflow> paymentUiWorkflowProvider,
      Provider<StorePaymentOfflineWorkflow> storePaymentOfflineWorkflowProvider,
      Provider<NetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider,
      Provider<OfflinePaymentEligibilityChecker> offlinePaymentEligibilityCheckerProvider,
      Provider<OfflineUiHelper> offlineUiHelperProvider, Provider<Features> featuresProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealPaymentOrchestratorWorkflow_Factory(paymentUiWorkflowProvider, storePaymentOfflineWorkflowProvider, networkAndSystemHealthMonitorProvider, offlinePaymentEligibilityCheckerProvider, offlineUiHelperProvider, featuresProvider, connectivityMonitorProvider, analyticsProvider);
  }

  // Builds an orchestrator from dependencies that are already resolved, bypassing the providers.
  // get() also goes through here, so this is the single place that calls the orchestrator's
  // constructor.
  public static RealPaymentOrchestratorWorkflow newInstance(PaymentUiWorkflow paymentUiWorkflow,
      StorePaymentOfflineWorkflow storePaymentOfflineWorkflow,
      NetworkAndSystemHealthMonitor networkAndSystemHealthMonitor,
      OfflinePaymentEligibilityChecker offlinePaymentEligibilityChecker,
      OfflineUiHelper offlineUiHelper, Features features, ConnectivityMonitor connectivityMonitor,
      MobilePaymentsSdkAnalytics analytics) {
    return new RealPaymentOrchestratorWorkflow(paymentUiWorkflow, storePaymentOfflineWorkflow, networkAndSystemHealthMonitor, offlinePaymentEligibilityChecker, offlineUiHelper, features, connectivityMonitor, analytics);
  }
}
