/*
 * Works out whether a payment runs online or offline and then walks it through its child
 * workflows. initialState reads the props and either starts the payment engine or goes straight to
 * a fatal error. render then acts on the state. The payment UI child's outputs are passed upward,
 * except that an offline PaymentPayload first moves the state to StoringPaymentOffline. The
 * store-offline child's output is then reported upward. The failure screen reports a Canceled
 * output. One instance is bound as PaymentOrchestratorWorkflow for each logged-in scope.
 */
package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.isConnectedRightNow
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.ProcessingMode
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.NoNetwork
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.MerchantNotOptedIntoOfflineProcessing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterRetryableNetworkError
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineProps
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow
import com.squareup.sdk.mobilepayments.payment.orchestrator.OrchestratorEvent.OfflineProcessingNotEnabled
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorProperties.PaymentOrchestratorCompleteProperties
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorProperties.PaymentOrchestratorCreateProperties
import com.squareup.sdk.mobilepayments.payment.ui.PaymentUiWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.settings.server.Features
import com.squareup.settings.server.allEnabled
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class, boundType = PaymentOrchestratorWorkflow::class)
internal class RealPaymentOrchestratorWorkflow @Inject constructor(
  private val paymentUiWorkflow: PaymentUiWorkflow,
  private val storePaymentOfflineWorkflow: StorePaymentOfflineWorkflow,
  private val networkAndSystemHealthMonitor: NetworkAndSystemHealthMonitor,
  private val offlinePaymentEligibilityChecker: OfflinePaymentEligibilityChecker,
  private val offlineUiHelper: OfflineUiHelper,
  private val features: Features,
  private val connectivityMonitor: ConnectivityMonitor,
  private val analytics: MobilePaymentsSdkAnalytics
) : StatefulWorkflow<
  PaymentOrchestratorProperties,
  PaymentOrchestratorState,
  PaymentEngineOutput,
  MobilePaymentsSdkScreen>(), PaymentOrchestratorWorkflow {

  /**
   * The starting state depends only on the props. Complete props always start the engine, with
   * offline flags forced to false. Create props go through the mode, feature, eligibility and
   * connectivity checks below.
   */
  override fun initialState(
    props: PaymentOrchestratorProperties,
    snapshot: Snapshot?
  ): PaymentOrchestratorState {
    return when (props) {
    is PaymentOrchestratorCompleteProperties -> PaymentOrchestratorState.RenderingPaymentEngine(
        PaymentEngineProperties.CompletePaymentProperties(
            clientTrackingId = props.clientTrackingId,
            paymentId = props.paymentId,
            buyerLocale = props.buyerLocale,
            offlineModeEnabled = false,
            tmnPaymentData = props.tmnPaymentData,
            processOffline = false
        )
    )

    is PaymentOrchestratorCreateProperties -> {
      val processingMode = props.apiParameters.processingMode
      // processOffline is fixed here once, and every later branch and child reads it from
      // engineProps.
      val processOffline = when (processingMode) {
        ProcessingMode.ONLINE_ONLY -> false
        ProcessingMode.OFFLINE_ONLY -> true
        // AUTO_DETECT goes offline only when the health monitor reports no connection at this
        // moment. A later recovery does not switch the payment back online.
        ProcessingMode.AUTO_DETECT -> !networkAndSystemHealthMonitor.isConnectedRightNow()
      }

      // The props are built before the checks so that a FatalError state still carries the api
      // parameters and the processOffline flag for the failure screen.
      val createPaymentProps = CreatePaymentProperties(
          apiParameters = props.apiParameters,
          attribution = props.attribution,
          buyerLocale = props.buyerLocale,
          processOffline = processOffline
      )

      // Both offline-capable modes need the feature, even when AUTO_DETECT resolved to online. For
      // example, AUTO_DETECT while connected, with the feature off, still ends in
      // MerchantNotOptedIntoOfflineProcessing.
      if (processingMode == ProcessingMode.OFFLINE_ONLY || processingMode == ProcessingMode.AUTO_DETECT) {
        if (!features.allEnabled(Features.Feature.ENABLE_OFFLINE_PAYMENTS_RSDK2)) {
          analytics.logEvent(OfflineProcessingNotEnabled(processingMode.toString()))
          return PaymentOrchestratorState.FatalError(
              MerchantNotOptedIntoOfflineProcessing,
              createPaymentProps
          )
        }
      }

      // Eligibility is computed for every create payment, but it only matters when processOffline
      // is true.
      val paymentEligibleForOffline =
        offlinePaymentEligibilityChecker.isEligible(props.apiParameters.amountMoney.amount)

      // Examples: OFFLINE_ONLY with an Ineligible amount gives a FatalError with the checker's
      // reason. ONLINE_ONLY with connectivityMonitor reporting no connection gives NoNetwork.
      // Anything else starts the engine.
      when {
        processOffline &&
            paymentEligibleForOffline is PaymentEligibility.Ineligible -> PaymentOrchestratorState.FatalError(
            paymentEligibleForOffline.fatalErrorReason,
            createPaymentProps
        )

        // This online check asks connectivityMonitor, while AUTO_DETECT asked
        // networkAndSystemHealthMonitor, so the two monitors can disagree.
        !processOffline && !connectivityMonitor.isConnectedRightNow() -> PaymentOrchestratorState.FatalError(
            NoNetwork,
            createPaymentProps
        )

        else -> PaymentOrchestratorState.RenderingPaymentEngine(
            createPaymentProps
        )
      }
    }
    }
  }

  /**
   * Each state renders exactly one child or screen. The keys keep the two child workflows apart as
   * distinct instances.
   */
  override fun render(
    renderProps: PaymentOrchestratorProperties,
    renderState: PaymentOrchestratorState,
    context: RenderContext
  ): MobilePaymentsSdkScreen {
    return when (renderState) {
      is PaymentOrchestratorState.RenderingPaymentEngine -> {
        context.renderChild(
            paymentUiWorkflow,
            renderState.engineProps,
            key = PAYMENT_UI_KEY,
            handler = { output: PaymentEngineOutput ->
              // check if we need to force a network checkup
              if (output is Canceled && output.reason ==
                  UserCanceledAfterRetryableNetworkError
              ) {
                // This runs as soon as the output arrives, before the returned action changes
                // state or output.
                networkAndSystemHealthMonitor.forcePaymentConnectivityCheck()
              }

              action(
                  name = "RealPaymentOrchestrator Action. Output: ${output.javaClass.simpleName}",
                  update = {
                    // A payment taken offline is stored on the device before the flow ends.
                    if (output is PaymentPayload && state.engineProps.processOffline) {
                      // The cast holds because Complete props always set processOffline to false,
                      // so only CreatePaymentProperties reach this branch.
                      state = PaymentOrchestratorState.StoringPaymentOffline(output, state.engineProps as CreatePaymentProperties)
                    } else {
                      // Online payloads, cancellations and every other output leave the
                      // orchestrator unchanged.
                      setOutput(output)
                    }
                  }
              )
            }
        )
      }
      is PaymentOrchestratorState.StoringPaymentOffline -> context.renderChild(
          storePaymentOfflineWorkflow,
          StorePaymentOfflineProps(
              offlineCreatePaymentPayload = renderState.payload,
              createPaymentEngineProps = renderState.engineProps
          ),
          key = STORE_PAYMENT_OFFLINE_KEY,
          handler = { output: PaymentEngineOutput ->
            action(update = {
              // Store Payment exits the loop once it returns an output of any kind. It can be mapped
              // to different outputs but at this level it only matters that the StoreOffline
              // workflow is finished, so the output is reported to the next workflow up.
              setOutput(output)
            })
          }

      )
      is PaymentOrchestratorState.FatalError -> {
        // The failure screen's event reports a Canceled output that wraps the fatal reason and
        // keeps processOffline, so the caller can tell which path failed.
        offlineUiHelper.createFailureScreen(
            renderState.engineProps,
            renderState.fatalErrorReason,
            context.eventHandler { setOutput(
                Canceled(
                    reason = UserCanceledAfterFatalError(renderState.fatalErrorReason),
                    processOffline = state.engineProps.processOffline
                )
            ) }
      )
    }
  }
}

/**
 * No state is saved, so a restored workflow rebuilds its state from the props through initialState
 * and runs the connectivity checks again.
 */
override fun snapshotState(state: PaymentOrchestratorState): Snapshot? = null

  companion object {
    /**
     * Fixed keys keep each child's identity stable across renders of the same state.
     */
    const val PAYMENT_UI_KEY = "payment-ui-workflow"
    const val STORE_PAYMENT_OFFLINE_KEY = "store-payment-offline-key"
  }
}
