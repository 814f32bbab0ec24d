package com.squareup.sdk.mobilepayments.payment

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.google.gson.JsonParser
import com.squareup.authenticator.Session
import com.squareup.authenticator.UnitScopeContext
import com.squareup.cardreaders.Readiness
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.Launcher
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import com.squareup.sdk.mobilepayments.builder.PaymentActivity
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorProperties.PaymentOrchestratorCreateProperties
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.settings.server.Features
import com.squareup.util.redacted
import com.squareup.workflow1.ui.renderWorkflowIn
import java.net.URI
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.cardreader.StandInCardreader
import standin.server.StandInServer

/** Payments from the payment Activity and the graph's payment flow, with the reader stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {
  /**
   * This is a var because the server-down test replaces it with a new server on the same port, and
   * tearDown must stop whichever one is current.
   */
  private var server = StandInServer().start()
  private lateinit var graph: AppGraph
  /**
   * The scope renders the workflows on the main thread, which awaitUntil drives; tearDown cancels
   * it so that no workflow outlives its test.
   */
  private val scope = CoroutineScope(Dispatchers.Main)
  private val context get() = RuntimeEnvironment.getApplication()

  @Before fun setUp() {
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
    val account = server.accounts.byEmail("cafe@example.com")!!
    val unit = account.units.single()
    // A verified session for the unit is issued on the server, and its token goes to the graph in
    // redacted form, so the app holds a session the server knows.
    val token = server.auth.issue(account, verified = true, unit).token
    graph.session.value = Session(token.redacted(), UnitScopeContext(unit.merchant_token, unit.unit_token))
    awaitUntil { graph.cardreaderPayments.readerReadinessStates.value.emvDipReady is Readiness.Ready }
  }

  @After fun tearDown() {
    scope.cancel()
    server.stop()
  }

  /** Runs the main thread, and the clock, until [done]. */
  private fun awaitUntil(done: () -> Boolean) {
    // Each of up to 300 rounds sleeps 10 ms of real time and moves the looper's clock on 50 ms, so
    // a wait gives up after at least 3 s of real time, or 15 s of looper time.
    repeat(300) {
      ShadowLooper.idleMainLooper()
      if (done()) return
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    error("Timed out")
  }

  /**
   * The amount is in cents, so 1_234L is 12.34 USD; the processing mode goes in as its enum name.
   */
  private fun paymentIntent(mode: ProcessingMode = ProcessingMode.ONLINE_ONLY) =
    Intent(context, PaymentActivity::class.java)
      .putExtra(PaymentActivity.EXTRA_AMOUNT, 1_234L)
      .putExtra(PaymentActivity.EXTRA_CURRENCY, "USD")
      .putExtra(PaymentActivity.EXTRA_IDEMPOTENCY_KEY, "payment-key")
      .putExtra(PaymentActivity.EXTRA_PROCESSING_MODE, mode.name)

  /** What the Activity shows, drawn first so that its composition is current. */
  private fun screenText(activity: Activity): String {
    Launcher.screenshot(activity.window.decorView)
    return Launcher.screenText(activity.window.decorView).joinToString("\n")
  }

  /** The graph's payment flow for 12.34 USD, run as the Activity runs it; its results go to [outputs]. */
  private fun runFlow(outputs: MutableList<PaymentEngineOutput>): StateFlow<MobilePaymentsSdkScreen> {
    val props = PaymentOrchestratorCreateProperties(
      PaymentParameters(Money(1_234, CurrencyCode.USD), "flow-key"), attribution = null, buyerLocale = Locale.US,
    )
    // Only Result outputs are kept, so a test's outputs list stays empty until the payment ends
    // one way or the other.
    return renderWorkflowIn(graph.paymentOrchestratorWorkflow(), scope, MutableStateFlow(props)) { if (it is PaymentEngineOutput.Result) outputs += it }
  }

  /**
   * This gives null for any screen that is not a GenericStatusScreen, such as the PIN pad, so
   * comparing the title to a string is simply false for those.
   */
  private fun MobilePaymentsSdkScreen.title() = (this as? GenericStatusScreen)?.title?.evaluate(context)?.toString()

  @Test fun aDippedCardPaysAndTheServerHoldsThePayment() {
    val controller = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup()
    val activity = controller.get()
    awaitUntil { "Present card" in screenText(activity) }

    graph.cardreaderStandIn.insertCard()

    awaitUntil { "Payment approved" in screenText(activity) }
    // The approval is shown while the Activity is still open; it finishes only afterwards.
    assertTrue(!activity.isFinishing)
    awaitUntil { activity.isFinishing }
    val result = shadowOf(activity).resultIntent
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    // getValue throws if the server holds no payment under the id the Activity handed back.
    val held = server.payments.held.getValue(result.getStringExtra(PaymentActivity.EXTRA_RESULT_PAYMENT_ID)!!)
    assertEquals("COMPLETED", held.status)
    assertEquals(1_234L, held.amount_money!!.amount)
    assertEquals("1111", result.getStringExtra(PaymentActivity.EXTRA_RESULT_CARD_LAST4))
  }

  @Test fun aCardTheIssuerDeclinesEndsInAFailureTheUserDismisses() {
    // The card ending in 0002 is the one this test expects the issuer to decline.
    graph.cardreaderStandIn.settings = StandInCardreader.Settings(card = StandInCardreader.Card(last4 = "0002"))
    val outputs = mutableListOf<PaymentEngineOutput>()
    val screens = runFlow(outputs)
    awaitUntil { screens.value.title() == "Present card" }

    graph.cardreaderStandIn.insertCard()

    awaitUntil { screens.value.title() == "Payment failed" }
    val failure = screens.value as GenericStatusScreen
    assertEquals("The card issuer declined the payment.", failure.subtitle.evaluate(context).toString())
    // Dismissing the failure screen is what ends the flow; the reason pairs the user's cancel with
    // the decline, and the server keeps the payment as FAILED.
    failure.cancel!!.onCancel()
    awaitUntil { outputs.isNotEmpty() }
    val canceled = outputs.single() as PaymentEngineOutput.Result.Canceled
    assertEquals(CanceledReason.UserCanceledAfterFatalError(ServerFatalErrorReason.Declined), canceled.reason)
    assertEquals(listOf("GENERIC_DECLINE"), canceled.details.map { it.code })
    assertEquals("FAILED", server.payments.held.values.single().status)
  }

  @Test fun aCardRemovedBeforeItsPinIsAskedForAgainThenPays() {
    graph.cardreaderStandIn.settings = StandInCardreader.Settings(card = StandInCardreader.Card(pin = "1234"))
    val outputs = mutableListOf<PaymentEngineOutput>()
    val screens = runFlow(outputs)
    awaitUntil { screens.value.title() == "Present card" }
    graph.cardreaderStandIn.insertCard()
    awaitUntil { screens.value is MobilePaymentsSdkScreen.PinEntryScreen }

    // The card is removed while the PIN pad is showing; the flow asks for the card again instead
    // of failing.
    graph.cardreaderStandIn.removeCard()

    awaitUntil { screens.value.title() == "Card removed, insert it again" }
    graph.cardreaderStandIn.insertCard()
    awaitUntil { screens.value is MobilePaymentsSdkScreen.PinEntryScreen }
    val pinPad = (screens.value as MobilePaymentsSdkScreen.PinEntryScreen).pinPad
    // The digits go in one at a time; submit is tapped only once the pad counts four, so that all
    // the digits have reached it first.
    listOf(1, 2, 3, 4).forEach { pinPad.onDigit(it.redacted()) }
    awaitUntil { (screens.value as? MobilePaymentsSdkScreen.PinEntryScreen)?.pinPad?.digitCount == 4 }
    (screens.value as MobilePaymentsSdkScreen.PinEntryScreen).pinPad.onSubmit()
    awaitUntil { outputs.isNotEmpty() }
    val payment = (outputs.single() as PaymentEngineOutput.Result.Success).payment as Payment.OnlinePayment
    assertEquals("COMPLETED", server.payments.held.getValue(payment.id).status)
  }

  @Test fun aChipPaymentThatCouldNotReachTheServerIsCanceledOrRetriedOnceTheServerIsBack() {
    // The server is stopped before any payment is made; down is kept so that its port and sessions
    // can be reused later.
    val down = server.also { it.stop() }
    fun failed(outputs: MutableList<PaymentEngineOutput>): GenericStatusScreen {
      val screens = runFlow(outputs)
      awaitUntil { screens.value.title() == "Present card" }
      graph.cardreaderStandIn.insertCard()
      awaitUntil { screens.value.title() == "Payment failed" }
      return screens.value as GenericStatusScreen
    }
    val canceled = mutableListOf<PaymentEngineOutput>()
    // The first run is canceled from the failure screen, which ends it as a retryable network
    // error canceled by the user.
    failed(canceled).cancel!!.onCancel()
    awaitUntil { canceled.isNotEmpty() }
    assertEquals(CanceledReason.UserCanceledAfterRetryableNetworkError, (canceled.single() as PaymentEngineOutput.Result.Canceled).reason)
    // The card is taken out so that the next run's insert starts a new read.
    graph.cardreaderStandIn.removeCard()

    val outputs = mutableListOf<PaymentEngineOutput>()
    val error = failed(outputs)
    assertEquals("The payment could not reach the server. Check the connection and try again.", error.subtitle.evaluate(context).toString())
    // The new server listens on the old port and gets the old sessions, so the graph's URL and
    // session token work again before retry is tapped.
    server = StandInServer(URI(down.url).port).start().also { it.auth.sessions.putAll(down.auth.sessions) }
    error.retry!!.onRetry()
    awaitUntil { outputs.isNotEmpty() }
    val payment = (outputs.single() as PaymentEngineOutput.Result.Success).payment as Payment.OnlinePayment
    assertEquals("COMPLETED", server.payments.held.getValue(payment.id).status)
  }

  @Test fun aChipPaymentNotAutocompletedIsCompletedLaterByItsId() {
    // With autocomplete off, the payment stops at APPROVED, and a later Activity given only its id
    // completes it.
    val first = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent().putExtra(PaymentActivity.EXTRA_AUTOCOMPLETE, false)).setup().get()
    awaitUntil { "Present card" in screenText(first) }
    graph.cardreaderStandIn.insertCard()
    awaitUntil { first.isFinishing }
    val id = shadowOf(first).resultIntent.getStringExtra(PaymentActivity.EXTRA_RESULT_PAYMENT_ID)!!
    assertEquals("APPROVED", server.payments.held.getValue(id).status)
    fun complete(paymentId: String) = Robolectric.buildActivity(
      PaymentActivity::class.java,
      Intent(context, PaymentActivity::class.java).putExtra(PaymentActivity.EXTRA_PAYMENT_ID, paymentId),
    ).setup().get()

    val later = complete(id)
    awaitUntil { later.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(later).resultCode)
    assertEquals("COMPLETED", server.payments.held.getValue(id).status)
    // Completing the same id a second time ends in a failure screen, and an id the server never
    // issued ends in a not-found message.
    val again = complete(id)
    awaitUntil { "The payment could not be made." in screenText(again) }
    val unknown = complete("payment-0")
    awaitUntil { "The payment to complete was not found." in screenText(unknown) }
  }

  @Test fun withNoNetworkAnOnlinePaymentFailsAndAnOfflineOneNeedsTheOfflineFlag() {
    // With no active network, an ONLINE_ONLY payment fails right away, and AUTO_DETECT is refused
    // because the account does not have the offline flag.
    shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    val online = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup().get()
    awaitUntil { "There is no network connection." in screenText(online) }
    val autoDetect = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent(ProcessingMode.AUTO_DETECT)).setup().get()
    awaitUntil { "Offline payments are not turned on for this account." in screenText(autoDetect) }
  }

  @Test fun withTheServerDownCardsArePaidOfflineAndStoredUpToTheLimit() {
    // The flag is turned on for every unit on the server and then loaded while the server is still
    // up; only after that is the server stopped.
    server.flags.values = JsonParser.parseString("""{"mpsdk-enable-offline-payments": {"*": true}}""")
    scope.launch { graph.featureFlagsOrchestrator.loadLatestFlags() }
    awaitUntil { graph.features.isEnabled(Features.Feature.ENABLE_OFFLINE_PAYMENTS_RSDK2) }
    server.stop()
    awaitUntil { !graph.networkAndSystemHealthMonitor.isConnectedRightNow() }

    // Each entry in present is zipped with the mode at the same index: swipe with OFFLINE_ONLY,
    // insert with OFFLINE_ONLY, and tap with AUTO_DETECT.
    val present = listOf(graph.cardreaderStandIn::swipeCard, graph.cardreaderStandIn::insertCard, graph.cardreaderStandIn::tapCard)
    val modes = listOf(ProcessingMode.OFFLINE_ONLY, ProcessingMode.OFFLINE_ONLY, ProcessingMode.AUTO_DETECT)
    for ((card, mode) in present.zip(modes)) {
      val activity = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent(mode)).setup().get()
      awaitUntil { "Present card" in screenText(activity) }
      card()
      awaitUntil { activity.isFinishing }
      assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
      assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(PaymentActivity.EXTRA_RESULT_OFFLINE, false))
      graph.cardreaderStandIn.removeCard()
    }
    // Each of the three offline payments is kept in the offline database.
    assertEquals(3, graph.offlinePaymentsDatabase.storedPayments().size)

    // An amount of 50_001 cents (500.01 USD) in OFFLINE_ONLY mode is refused as over the offline
    // limit, before any card is presented.
    val tooMuch = paymentIntent(ProcessingMode.OFFLINE_ONLY).putExtra(PaymentActivity.EXTRA_AMOUNT, 50_001L)
    val refused = Robolectric.buildActivity(PaymentActivity::class.java, tooMuch).setup().get()
    awaitUntil { "This amount is over the limit for payments taken offline." in screenText(refused) }
  }

  @Test fun aPaymentIsCanceledWhenTheAppGoesToTheBackground() {
    val controller = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup()
    awaitUntil { "Present card" in screenText(controller.get()) }

    // Pausing the Activity while it waits for a card stands for the app going to the background,
    // and the payment is canceled with ApplicationBackgrounded.
    controller.pause()

    awaitUntil { controller.get().isFinishing }
    assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).resultCode)
    assertEquals("ApplicationBackgrounded", shadowOf(controller.get()).resultIntent.getStringExtra(PaymentActivity.EXTRA_CANCEL_REASON))
  }

  @Test fun withNoSessionThePaymentEndsAtOnce() {
    // With no session, the result is read straight after setup with no wait, so the Activity must
    // cancel during setup with CANCEL_NOT_LOGGED_IN.
    graph.session.value = null
    val activity = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent()).setup().get()
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    assertEquals(PaymentActivity.CANCEL_NOT_LOGGED_IN, shadowOf(activity).resultIntent.getStringExtra(PaymentActivity.EXTRA_CANCEL_REASON))
  }
}
