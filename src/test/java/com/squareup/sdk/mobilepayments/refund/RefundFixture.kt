/*
 * Sets up refund tests against a local server: it points the app graph at that server and logs in
 * with a verified session for the first account and its first unit. It then offers three things:
 * completed payments to refund, a refund engine built on a fake card reader, and a way to run a
 * workflow while keeping what it emits. Tests push card events into FakeEmvPaymentInteraction's
 * ReplaySubject and read back the actions the app sent to the reader. eventually keeps running the
 * test dispatcher while polling, because server replies arrive on other threads.
 */
package com.squareup.sdk.mobilepayments.refund

import com.squareup.cardreader.lcr.StandInCardreaderNativeInterface
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.AppleVasInteraction
import com.squareup.cdx.payment.AppleVasInteractionRequest
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.RecordInteraction
import com.squareup.cdx.payment.RecordInteractionRequest
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundCallWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.RealRefundEngine
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineActionFactory
import com.squareup.sdk.mobilepayments.refund.engine.ebt.RealEbtRefundWorkflow
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundActionFactory
import com.squareup.sdk.mobilepayments.refund.engine.emv.RealEmvRefundWorkflow
import com.squareup.sdk.mobilepayments.services.payment.PaymentService
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource.ContactCardSource
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource.SwipedCardSource
import com.squareup.sdk.mobilepayments.services.payment.ReaderType
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder
import com.squareup.sdk.mobilepayments.services.refund.MultiRefundService
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.ui.renderWorkflowIn
import io.reactivex.subjects.ReplaySubject
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runCurrent
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import com.squareup.protos.connect.v2.common.Money as ProtoMoney

/**
 * A logged-in app against the stand-in server, the payments the server holds, and a reader whose
 * card events a test sends.
 */
class RefundFixture {
  val server = StandInServer().start()
  val graph: AppGraph

  /**
   * Property initializers and this block run in declaration order, so analytics below can use
   * graph only because it is declared after this block.
   */
  init {
    // The server URL is set before the graph is read, so services built from the graph are pointed
    // at this server.
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
    val account = server.accounts.accounts.first()
    // Every authenticated call from the graph carries this token, issued for the first account's
    // first unit.
    graph.sessionToken = server.auth.issue(account, verified = true, unit = account.units.first()).token
  }

  /**
   * Created on the first pay call, after init has set the session token.
   */
  private val payments by lazy { graph.authenticatedServiceCreator.create(PaymentService::class.java) }

  /**
   * The default card data does not start with "ARQC", so by default the payment goes through the
   * swiped-card path; returns the payment id.
   */
  fun pay(amount: Long, cardData: String = "%B411111******1111^JANE DOE^"): String = payments.pay(amount, cardData)

  /**
   * This one reader is shared by the EBT and EMV refund workflows built in engine, so tests see
   * every interaction in one list.
   */
  val reader = FakeCardreaderPayments()
  val analytics = MobilePaymentsSdkAnalytics(graph.analytics)

  /** The refund engine as the app builds it, on [reader]; [multiRefundService] makes it batch. */
  internal fun engine(multiRefundService: MultiRefundService? = null) = RealRefundEngine(
    CreateRefundCallWorkflow(graph.refundService),
    multiRefundService,
    RealEbtRefundWorkflow(reader, graph.ebtKeyService, StandInCardreaderNativeInterface(), RealBase64Encoder()),
    RealEmvRefundWorkflow(analytics, reader, EmvRefundActionFactory(reader, RealBase64Encoder())),
    analytics,
    RefundEngineActionFactory(),
  )

  /** Runs [workflow] in [scope]: its renderings, and the outputs it has given so far. */
  fun <P, O, R> run(scope: TestScope, workflow: Workflow<P, O, R>, props: P): Pair<StateFlow<R>, List<O>> {
    // Filled by the output callback as the workflow emits; the same list is returned, so callers
    // see outputs that arrive later.
    val outputs = mutableListOf<O>()
    // Rendering runs in backgroundScope, which runTest cancels at the end, so the workflow does
    // not keep the test waiting; props stay fixed because the flow is never updated.
    return renderWorkflowIn(workflow, scope.backgroundScope, MutableStateFlow(props)) { outputs += it } to outputs
  }
}

/** Runs the test's coroutines until [condition] holds, while the server answers on its own threads. */
fun TestScope.eventually(condition: () -> Boolean) {
  // Wall-clock deadline of 10 s, since server work happens outside the test's virtual time.
  val deadline = System.currentTimeMillis() + 10_000
  while (true) {
    // Runs every coroutine task already due at the current virtual time before the condition is
    // checked.
    runCurrent()
    if (condition()) return
    // Throws IllegalStateException "Timed out" once 10 s have passed without the condition
    // holding.
    check(System.currentTimeMillis() < deadline) { "Timed out" }
    // Gives server threads time to answer before the next pass.
    Thread.sleep(5)
  }
}

/** Readers that are ready, and the EMV interactions started on them. */
class FakeCardreaderPayments : CardreaderPayments {
  /**
   * Starts from NOT_CONNECTED with only dip and tap switched to online, so the engine sees a
   * reader ready for EMV.
   */
  override val readerReadinessStates = MutableStateFlow(
    InteractionReadiness.NOT_CONNECTED.copy(emvDipReady = Readiness.Ready.Online, emvTapReady = Readiness.Ready.Online),
  )
  /**
   * Interactions are appended in the order they start; tests use single() to require exactly one.
   */
  val interactions = mutableListOf<FakeEmvPaymentInteraction>()

  override fun startEmvPaymentInteraction(
    request: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderPayments.CardreaderSelection,
  ): EmvPaymentInteraction = FakeEmvPaymentInteraction(request).also { interactions += it }

  /**
   * Record, TMN and Apple VAS interactions throw through error(), so a refund path that starts one
   * fails the test.
   */
  override fun startRecordInteraction(request: RecordInteractionRequest, cardreaderSelection: CardreaderPayments.CardreaderSelection): RecordInteraction = error("no record")

  override fun startTmnPaymentInteraction(request: TmnPaymentInteractionRequest, cardreaderSelection: CardreaderPayments.CardreaderSelection): TmnPaymentInteraction = error("no TMN")

  override fun startAppleVasInteraction(request: AppleVasInteractionRequest, cardreaderSelection: CardreaderPayments.CardreaderSelection): AppleVasInteraction = error("no VAS")
}

/** An interaction whose events the test sends, keeping every action the app sent. */
class FakeEmvPaymentInteraction(override val request: EmvPaymentInteractionRequest) : EmvPaymentInteraction {
  /**
   * A ReplaySubject keeps every event, so events sent before the app subscribes still reach it.
   */
  override val events = ReplaySubject.create<PaymentInteractionEvent>()
  /**
   * Never assigned here, so it stays null.
   */
  override var activeReader: Cardreader? = null
  val actions = mutableListOf<EmvPaymentInteractionAction>()

  /**
   * Only records the action, in arrival order; it sends no event back.
   */
  override fun sendAction(action: EmvPaymentInteractionAction) {
    actions += action
  }
}

/**
 * Takes a payment of [amount] cents on the server, from the card a reader read as [cardData] (a
 * chip's authorization request, or a swipe's track), and completes it; its id.
 */
fun PaymentService.pay(amount: Long, cardData: String): String = runBlocking {
  // An "ARQC" prefix picks the chip source; anything else is treated as a swipe.
  val chip = cardData.startsWith("ARQC")
  val source = (if (chip) ContactCardSource(RealBase64Encoder(), ReaderType.CHIP_AND_CONTACTLESS) else SwipedCardSource(RealBase64Encoder(), ReaderType.MAGSTRIPE))
    .toBase64String(cardData.toByteArray(), null, null)
  // A fresh idempotency key on every call keeps repeated payments of the same amount distinct.
  val request = CreatePaymentRequest.Builder().idempotency_key(UUID.randomUUID().toString())
    .amount_money(ProtoMoney(amount, Currency.USD)).source_id(source).autocomplete(true).build()
  // A non-Okay response fails with a cast exception, and a missing payment fails the !! check.
  val payment = (createPayment(request).awaitReceivedResponse() as ReceivedResponse.Okay).response.payment!!
  // Chip payments are also completed with encrypted EMV data; the reply is not checked.
  if (chip) {
    completePayment(CompletePaymentRequest.Builder().payment_id(payment.id).encrypted_emv_data("VEM=").build()).awaitReceivedResponse()
  }
  payment.id!!
}
