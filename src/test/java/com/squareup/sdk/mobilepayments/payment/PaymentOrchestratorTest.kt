/*
 * Drives the real payment orchestrator, built through its generated factory, to check how the
 * processing mode, the connection and the offline feature flag choose between failing, paying
 * online and paying offline. The fakes read two mutable fields each time they are asked, so a test
 * sets connected and offlineFlag before calling start. Most tests only call initialState through
 * start and inspect the state it returns. The last test renders the whole workflow, so the fake
 * UI's payload passes through the offline store step into the Robolectric SQLite database.
 */
package com.squareup.sdk.mobilepayments.payment

import com.squareup.analytics.Analytics
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.NoNetwork
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentsDatabase
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow
import com.squareup.sdk.mobilepayments.payment.orchestrator.OrchestratorEvent
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorProperties.PaymentOrchestratorCreateProperties
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorState
import com.squareup.sdk.mobilepayments.payment.orchestrator.RealPaymentOrchestratorWorkflow_Factory
import com.squareup.sdk.mobilepayments.payment.ui.PaymentUiWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.settings.server.Features
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.ui.renderWorkflowIn
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import shadow.com.squareup.sqldelight.android.AndroidSqliteDriver

/** Where a payment goes from its processing mode, the connection and the offline flag. */
@RunWith(RobolectricTestRunner::class)
class PaymentOrchestratorTest {
  /**
   * Read by both connectivity fakes, so one assignment makes the network health monitor and the
   * connectivity monitor agree.
   */
  private var connected = true
  /**
   * Returned by the feature fake for every feature it is asked about, not only the offline one.
   */
  private var offlineFlag = false
  /**
   * Collects whatever the analytics wrapper logs, in order, so a test can compare the whole list
   * at once.
   */
  private val events = mutableListOf<EventStreamEvent>()
  /**
   * Shared by the store step and the eligibility checker; the last test reads it back to see what
   * was stored and the running total.
   */
  private val database = RealOfflinePaymentsDatabase(
    AndroidSqliteDriver(RealOfflinePaymentsDatabase.Schema, RuntimeEnvironment.getApplication(), "offline-test.db"),
  )
  /**
   * Runs the rendered workflow on the main dispatcher, which under Robolectric only moves when the
   * main looper is idled; it is cancelled after each test so no workflow outlives it.
   */
  private val scope = CoroutineScope(Dispatchers.Main)

  /** A UI that ends at once with an offline payment's payload, as the engine does offline. */
  private val offlineUi = object : StatelessWorkflow<PaymentEngineProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>(), PaymentUiWorkflow {
    // Returns a loading screen at once, while the side effect keyed "payload" starts on the first
    // render and sends an action that sets the output, so the UI ends with a chip
    // CreatePaymentPayload and no reader is involved.
    override fun render(renderProps: PaymentEngineProperties, context: RenderContext): MobilePaymentsSdkScreen {
      context.runningSideEffect("payload") {
        context.actionSink.send(
          action("payload") {
            setOutput(PaymentEngineOutput.Result.PaymentPayload.CreatePaymentPayload(CreatePaymentRequest(idempotency_key = "k"), InputMethod.CHIP, null))
          },
        )
      }
      return GenericStatusScreen(TextModel.empty, TextModel.empty, MobilePaymentsSdkScreen.StatusScreen.Glyph.LOADING, "")
    }
  }

  /**
   * Each lambda builds one dependency when the factory asks for it; the connectivity and feature
   * fakes close over the mutable fields, so later changes to them are seen.
   */
  private val orchestrator = RealPaymentOrchestratorWorkflow_Factory.create(
    { offlineUi },
    { StorePaymentOfflineWorkflow(database, OfflineUiHelper()) },
    {
      object : NetworkAndSystemHealthMonitor {
        override fun isConnectedRightNow() = connected
        override fun forcePaymentConnectivityCheck() = Unit
      }
    },
    { OfflinePaymentEligibilityChecker(database, perPaymentLimit = 5_000, totalLimit = 20_000) },
    { OfflineUiHelper() },
    { object : Features { override fun isEnabled(feature: Features.Feature) = offlineFlag } },
    { object : ConnectivityMonitor { override fun isConnected() = connected } },
    { MobilePaymentsSdkAnalytics(object : Analytics { override fun logEvent(event: EventStreamEvent) { events += event } }) },
  ).get()

  @After fun tearDown() = scope.cancel()

  /**
   * Builds USD create properties with the key "key" and asks only for the initial state with no
   * snapshot, so the mode decision is checked without rendering anything.
   */
  private fun start(mode: ProcessingMode, amount: Long = 1_000) =
    orchestrator.initialState(PaymentOrchestratorCreateProperties(PaymentParameters(Money(amount, CurrencyCode.USD), "key", mode), null, Locale.US), null)

  @Test fun anOnlinePaymentWithNoConnectionFailsAtOnce() {
    connected = false
    // With ONLINE_ONLY, the lack of a connection alone gives NoNetwork while the offline flag is
    // still off.
    assertEquals(NoNetwork, (start(ProcessingMode.ONLINE_ONLY) as PaymentOrchestratorState.FatalError).fatalErrorReason)
  }

  @Test fun offlineModesNeedTheOfflineFlagEvenWhileConnected() {
    // Connected and with the flag off, AUTO_DETECT still fails, and exactly one analytics event
    // names the refused mode.
    val state = start(ProcessingMode.AUTO_DETECT) as PaymentOrchestratorState.FatalError
    assertEquals(OfflineReason.MerchantNotOptedIntoOfflineProcessing, state.fatalErrorReason)
    assertEquals(listOf(OrchestratorEvent.OfflineProcessingNotEnabled("AUTO_DETECT")), events)
  }

  @Test fun autoDetectChoosesOfflineOnlyWithoutAConnection() {
    offlineFlag = true
    // While connected, AUTO_DETECT goes online; the same mode without a connection renders the
    // engine with processOffline set.
    assertEquals(false, start(ProcessingMode.AUTO_DETECT).engineProps.processOffline)
    connected = false
    assertEquals(true, (start(ProcessingMode.AUTO_DETECT) as PaymentOrchestratorState.RenderingPaymentEngine).engineProps.processOffline)
    // connected is still false here; OFFLINE_ONLY at 6,000 is above the 5,000 per-payment limit
    // and fails at once, while the 1,000 default passes.
    assertEquals(OfflineReason.AmountTooHighForOffline, (start(ProcessingMode.OFFLINE_ONLY, amount = 6_000) as PaymentOrchestratorState.FatalError).fatalErrorReason)
  }

  @Test fun aPaymentTakenOfflineIsStoredAndEndsAsAnOfflinePayment() {
    offlineFlag = true
    connected = false
    val outputs = mutableListOf<PaymentEngineOutput>()
    val props = PaymentOrchestratorCreateProperties(PaymentParameters(Money(1_500, CurrencyCode.USD), "key", ProcessingMode.OFFLINE_ONLY), null, Locale.US)
    // Runs the full workflow and appends each orchestrator output to outputs.
    renderWorkflowIn(orchestrator, scope, MutableStateFlow(props)) { outputs += it }
    ShadowLooper.idleMainLooper()
    // One idle may not deliver the output, so the test polls up to 50 times, 20 ms apart, idling
    // the looper each time; that allows about a second before the assertions run.
    repeat(50) { if (outputs.isEmpty()) Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }

    // Exactly one output, a Success wrapping an OfflinePayment for the 1,500 requested.
    val payment = (outputs.single() as PaymentEngineOutput.Result.Success).payment as Payment.OfflinePayment
    assertEquals(Money(1_500, CurrencyCode.USD), payment.amountMoney)
    // The database holds only this payment under its local id, and its stored total equals the
    // 1,500 amount.
    assertEquals(listOf(payment.localId), database.storedPayments().map { it.localId })
    assertEquals(1_500, database.storedTotal())
  }
}
