package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.content.Intent
import com.squareup.authenticator.UnitScope
import com.squareup.cardreaders.Readiness
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.pay
import com.squareup.sdk.mobilepayments.shared.EbtAccountType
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

/** Refunds as a host app starts them, after logging in, with the reader stand-in's card. */
@RunWith(RobolectricTestRunner::class)
class RefundActivityTest {
  private val server = StandInServer().start()
  private val graph get() = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  /**
   * This is set once the setup payment is made, and both card-present and card-not-present refunds
   * point at it.
   */
  private lateinit var paymentId: String

  @Before fun setUp() {
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    val login = ScreenDriver(
      Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra(LoginActivity.EXTRA_DEVICE_CODE, "CAFE42")).setup().get(),
    )
    login.waitFor("Sign in with a device code")
    login.tap("Sign in")
    // Both waits run the main thread through ScreenDriver until the condition holds, and fail
    // after its time limit.
    login.waitUntil("a logged-in location") { graph.session.value?.downcast<UnitScope>() != null }
    // The reader has connected before a refund starts, as a host's reader would have.
    login.waitUntil("a ready reader") { graph.cardreaderPayments.readerReadinessStates.value.emvDipReady is Readiness.Ready }
    // The stand-in reader's card paid 10.00.
    paymentId = graph.paymentService.pay(1_000, "ARQC;amount=1000;pan=411111******1111;entry=chip")
  }

  @After fun tearDown() = server.stop()

  /**
   * Every test starts the Activity here, so the Intent always comes from RefundActivity.intent,
   * just as a host app would build it.
   */
  private fun start(parameters: RefundParameters): Pair<Activity, ScreenDriver> {
    val activity = Robolectric.buildActivity(RefundActivity::class.java, RefundActivity.intent(graph.application, parameters)).setup().get()
    return activity to ScreenDriver(activity)
  }

  /**
   * The refund names the Visa card ending in 1111 and the setup payment; the amount is in cents,
   * so cardPresent(400) refunds 4.00 of the 10.00 paid.
   */
  private fun cardPresent(amount: Long) = RefundParameters
    .builderForCardPresentRefund("refund-1", Money(amount, CurrencyCode.USD), Card.Brand.VISA, "1111", paymentId).build()

  @Test fun cardThatPaidIsRefunded() {
    val (activity, screen) = start(cardPresent(400))
    screen.waitFor("Tap or insert the Visa card ending in 1111")
    graph.cardreaderStandIn.insertCard()
    screen.waitFor("Refund approved")
    // The main looper's clock is moved on by two seconds after the approval shows, and only then
    // does the test wait for the Activity to finish.
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    screen.waitUntil("the Activity to finish") { activity.isFinishing }

    // single() also checks that exactly one refund reached the server: here 400 against the setup
    // payment's id.
    val refund = server.refunds.refunds.single()
    assertEquals(400L to paymentId, refund.amount_money?.amount to refund.payment_id)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    assertEquals(listOf(refund.id), shadowOf(activity).resultIntent.getStringArrayListExtra(RefundActivity.EXTRA_REFUND_IDS))
  }

  @Test fun anotherCardIsRefused() {
    graph.cardreaderStandIn.settings = StandInCardreader.Settings(card = StandInCardreader.Card(last4 = "2222"))
    val (activity, screen) = start(cardPresent(400))
    screen.waitFor("Tap or insert the Visa card ending in 1111")
    graph.cardreaderStandIn.insertCard()
    screen.waitFor("This is not the card the payment was made with.")
    screen.tap("Cancel refund")
    screen.waitUntil("the Activity to finish") { activity.isFinishing }

    assertTrue(server.refunds.refunds.isEmpty())
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    assertEquals("UserCanceled", shadowOf(activity).resultIntent.getStringExtra(RefundActivity.EXTRA_CANCELED_REASON))
  }

  @Test fun aCardWithoutItsLastFourDigitsIsAskedForWithoutThem() {
    val parameters = RefundParameters
      .builderForCardPresentRefund("refund-1", Money(400, CurrencyCode.USD), Card.Brand.VISA, null, paymentId).build()
    val (_, screen) = start(parameters)
    screen.waitUntil("the card's prompt") { screen.screenText().any { it.startsWith("Tap or insert the Visa card") } }
    // With a null last four, the prompt must leave the digits out and must not print the word
    // "null".
    assertTrue(screen.screenText().none { "null" in it })
  }

  @Test fun intentCarriesEveryParameterAndOneWithoutItsKeyEndsCanceled() {
    val parameters = RefundParameters
      .builderForCardPresentRefund("refund-1", Money(400, CurrencyCode.USD), Card.Brand.VISA, "1111", paymentId, EbtAccountType.CASH)
      .appFeeMoney(Money(20, CurrencyCode.USD)).orderId("order-1").locationId("location-1").customerId("customer-1")
      .teamMemberId("member-1").reason("Returned").paymentVersionToken("version-1").build()
    val intent = RefundActivity.intent(graph.application, parameters)
    // Every optional parameter set above has to survive being written into the Intent and read
    // back out of it.
    assertEquals(parameters, RefundActivity.parameters(intent))

    // Without the idempotency key extra, the Activity finishes during setup with
    // INVALID_PARAMETERS and never shows a screen.
    val activity = Robolectric.buildActivity(RefundActivity::class.java, intent.apply { removeExtra(RefundActivity.EXTRA_IDEMPOTENCY_KEY) })
      .setup().get()
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    assertEquals(RefundActivity.INVALID_PARAMETERS, shadowOf(activity).resultIntent.getStringExtra(RefundActivity.EXTRA_CANCELED_REASON))
  }

  @Test fun refundLargerThanThePaymentFails() {
    // The refund asks for 15.00 against the 10.00 payment, so the server refuses it: no refund is
    // stored, and the Activity hands back REFUND_AMOUNT_INVALID.
    val parameters = RefundParameters.builderForCardNotPresentRefund("refund-1", Money(1_500, CurrencyCode.USD), paymentId).build()
    val (activity, screen) = start(parameters)
    screen.waitFor("Refund failed")
    screen.tap("Cancel refund")
    screen.waitUntil("the Activity to finish") { activity.isFinishing }

    assertTrue(server.refunds.refunds.isEmpty())
    assertEquals(
      listOf("REFUND_AMOUNT_INVALID"),
      shadowOf(activity).resultIntent.getStringArrayListExtra(RefundActivity.EXTRA_ERROR_CODES),
    )
  }
}
