package com.squareup.sdk.mobilepayments.refund

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.PaymentInteractionEvent.CardPresenceChanged
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Success
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineProperties
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundFailed
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RetryableErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.SuccessfulRefund
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.services.refund.MultiRefundService
import java.util.Locale
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.Reply

/** The refund engine as the app builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RefundEngineTest {
  private val fixture = RefundFixture()

  @After fun tearDown() = fixture.server.stop()

  /**
   * Builds USD card-not-present parameters for one payment, so no reader interaction is needed.
   */
  private fun cardNotPresent(key: String, amount: Long, paymentId: String) =
    RefundParameters.builderForCardNotPresentRefund(key, Money(amount, CurrencyCode.USD), paymentId).build()

  private fun props(vararg refunds: RefundParameters) = RefundEngineProperties(refunds.toList(), Locale.US)

  @Test fun cardNotPresentRefundIsMadeAndFinishesTwoSecondsLater() = runTest {
    val paymentId = fixture.pay(1_000)
    val (renderings, outputs) = fixture.run(this, fixture.engine(), props(cardNotPresent("key-1", 400, paymentId)))

    eventually { renderings.value is SuccessfulRefund }
    val refund = fixture.server.refunds.refunds.single()
    assertEquals(400L, refund.amount_money?.amount)
    assertEquals(paymentId, refund.payment_id)
    // advanceTimeBy stops short of tasks due at the new time, so runCurrent runs those; at 1,999
    // ms no output has appeared yet.
    advanceTimeBy(1_999)
    runCurrent()
    assertTrue(outputs.isEmpty())
    // One more millisecond reaches the 2,000 ms mark, and the Success output, keyed by payment id,
    // appears.
    advanceTimeBy(1)
    runCurrent()
    assertEquals(listOf(Success(mapOf(paymentId to refund))), outputs)
  }

  @Test fun refundLargerThanThePaymentFailsAndCancelsThirtySecondsLater() = runTest {
    val paymentId = fixture.pay(1_000)
    // Asks for 1,500 on a 1,000 payment.
    val (renderings, outputs) = fixture.run(this, fixture.engine(), props(cardNotPresent("key-1", 1_500, paymentId)))

    eventually { renderings.value is RefundFailed }
    assertEquals(RefundFatalErrorReason.Declined, (renderings.value as RefundFailed).reason)
    assertTrue(fixture.server.refunds.refunds.isEmpty())
    // 30,001 ms passes the 30,000 ms timeout, so the cancel output is emitted; the server's error
    // code is carried in its errors.
    advanceTimeBy(30_001)
    runCurrent()
    val canceled = outputs.single() as Canceled
    assertEquals(CanceledReason.FatalErrorNoInteractionTimeout, canceled.reason)
    assertEquals(listOf("REFUND_AMOUNT_INVALID"), canceled.errors.map { it.code })
  }

  @Test fun batchMakesEveryRefundOrNone() = runTest {
    // Passed to fixture.engine in place of its default service, so the engine sends the refunds
    // through MultiRefundService.
    val batch = fixture.graph.authenticatedServiceCreator.create(MultiRefundService::class.java)
    val first = fixture.pay(1_000)
    val second = fixture.pay(500)

    // The second refund asks 600 of a 500 payment; the valid 1,000 on the first payment is not
    // made either, so the server records none.
    val (refused, _) = fixture.run(
      this,
      fixture.engine(batch),
      props(cardNotPresent("key-1", 1_000, first), cardNotPresent("key-2", 600, second)),
    )
    eventually { refused.value is RefundFailed }
    assertEquals(RefundFatalErrorReason.InvalidRequestError, (refused.value as RefundFailed).reason)
    assertTrue(fixture.server.refunds.refunds.isEmpty())

    // New keys and amounts equal to each payment: both refunds go through, and the success
    // rendering maps both payment ids.
    val (made, _) = fixture.run(
      this,
      fixture.engine(batch),
      props(cardNotPresent("key-3", 1_000, first), cardNotPresent("key-4", 500, second)),
    )
    eventually { made.value is SuccessfulRefund }
    assertEquals(setOf(first, second), (made.value as SuccessfulRefund).refunds.keys)
    assertEquals(2, fixture.server.refunds.refunds.size)
  }

  @Test fun serverErrorIsRetriedWithTheSameRefund() = runTest {
    val paymentId = fixture.pay(1_000)
    // Every refund POST gets a 503 until refunds.install registers the refund route again.
    fixture.server.route("POST", "/v2/refunds") { Reply(503) }
    val (renderings, _) = fixture.run(this, fixture.engine(), props(cardNotPresent("key-1", 400, paymentId)))

    eventually { renderings.value is RetryableErrorRendering }
    val error = renderings.value as RetryableErrorRendering
    assertEquals(RetryableNetworkErrorReason.ServerError, error.reason)
    fixture.server.refunds.install()
    // Retrying after the route is back succeeds, and the server then holds exactly one refund, so
    // the 503 attempt left none.
    error.retryHandler()
    eventually { renderings.value is SuccessfulRefund }
    assertEquals(1, fixture.server.refunds.refunds.size)
  }

  @Test fun refundGoesOnlyToTheCardThatPaid() = runTest {
    // The payment is taken with this request data, and the last dip replays it.
    val paidWith = "ARQC;amount=1000;pan=411111******1111;entry=chip"
    val paymentId = fixture.pay(1_000, paidWith)
    val params = RefundParameters.builderForCardPresentRefund("key-1", Money(400, CurrencyCode.USD), Card.Brand.VISA, "1111", paymentId).build()

    // Another card's last four digits: the app refuses it, and the server never hears of it.
    dip(props(params), CardDescription("411111", "2222", null), "pan=411111******2222").let { (rendering, interaction) ->
      assertEquals(RefundFatalErrorReason.UnexpectedCard, rendering.reason)
      // The app asked the reader to cancel the interaction.
      assertTrue(InteractionAction.Cancel in interaction.actions)
    }
    // Same brand and last four, another number: the server refuses it.
    dip(props(params), CardDescription("422222", "1111", null), "pan=422222******1111").let { (rendering, _) ->
      assertEquals(RefundFatalErrorReason.Declined, rendering.reason)
    }
    // Neither refused dip left a refund on the server.
    assertTrue(fixture.server.refunds.refunds.isEmpty())
    // The card that paid.
    val (renderings, _) = fixture.run(this, fixture.engine(), props(params))
    // The two dips already made two interactions, so this run's interaction is the third.
    eventually { fixture.reader.interactions.size == 3 }
    fixture.reader.interactions.last().events.onNext(CardPresenceChanged(true))
    // Same card and request data as the payment, so the refund of 400 is made.
    fixture.reader.interactions.last().events.onNext(authRequest(CardDescription("411111", "1111", null), paidWith))
    eventually { renderings.value is SuccessfulRefund }
    assertEquals(400L, fixture.server.refunds.refunds.single().amount_money?.amount)
  }

  /**
   * Starts an engine, waits for its new interaction, dips the given card with the given request
   * data, and returns the failure rendering together with the interaction.
   */
  private fun kotlinx.coroutines.test.TestScope.dip(props: RefundEngineProperties, card: CardDescription, data: String): Pair<RefundFailed, FakeEmvPaymentInteraction> {
    // Counted before the run, so the wait holds whatever earlier runs left in the list.
    val count = fixture.reader.interactions.size
    val (renderings, _) = fixture.run(this, fixture.engine(), props)
    eventually { fixture.reader.interactions.size == count + 1 }
    val interaction = fixture.reader.interactions.last()
    interaction.events.onNext(CardPresenceChanged(true))
    interaction.events.onNext(authRequest(card, data))
    eventually { renderings.value is RefundFailed }
    return renderings.value as RefundFailed to interaction
  }

  private fun authRequest(card: CardDescription, data: String) =
    EmvAuthRequest(card, CardreaderType.R12, contactless = false, requestData = data.toByteArray().toByteString())
}
