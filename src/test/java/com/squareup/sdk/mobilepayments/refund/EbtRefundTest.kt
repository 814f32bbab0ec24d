package com.squareup.sdk.mobilepayments.refund

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cdx.payment.PaymentInteractionEvent.CardPresenceChanged
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineProperties
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.ReadyForSwipe
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundFailed
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.SuccessfulRefund
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.shared.EbtAccountType
import com.squareup.util.redacted
import java.util.Locale
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** EBT refunds: the card is swiped, its PIN encrypted under the server's key. */
@RunWith(RobolectricTestRunner::class)
class EbtRefundTest {
  /**
   * Server, reader and graph are shared by every run within a test; the server is stopped after
   * each test.
   */
  private val fixture = RefundFixture()

  @After fun tearDown() = fixture.server.stop()

  @Test fun swipedCardWithItsPinIsRefundedAndADipIsRefused() = runTest {
    val track = "%B507680******1234^EBT CARDHOLDER^"
    val paymentId = fixture.pay(1_000, track)
    val params = RefundParameters.builderForCardPresentRefund(
      "key-1", Money(300, CurrencyCode.USD), Card.Brand.EBT, "1234", paymentId, EbtAccountType.FOOD_STAMP,
    ).build()

    val (dipped, _) = fixture.run(this, fixture.engine(), RefundEngineProperties(listOf(params), Locale.US))
    // Only card presence is sent on the first interaction, and the engine fails from that alone.
    awaitInteraction(1).events.onNext(CardPresenceChanged(true))
    eventually { dipped.value is RefundFailed }
    assertEquals(RefundFatalErrorReason.IllegalEbtCardEntry, (dipped.value as RefundFailed).reason)

    val (renderings, _) = fixture.run(this, fixture.engine(), RefundEngineProperties(listOf(params), Locale.US))
    eventually { renderings.value is ReadyForSwipe }
    val swipe = SwipeEvent.SuccessfulSwipe(
      CardreaderType.R12, CardDescription("507680", "1234", null), track.toByteArray().toByteString(), SwipeEvent.InputMethodType.SWIPE,
    )
    awaitInteraction(2).events.onNext(PaymentCompletedBySuccessfulSwipe(swipe))
    eventually { renderings.value is RefundPinEntryInProgress }
    // Each digit goes through the handler of the rendering current at that moment, not one held
    // from before.
    listOf(4, 3, 2, 1).forEach { (renderings.value as RefundPinEntryInProgress).digitSelectedHandler(it.redacted()) }
    (renderings.value as RefundPinEntryInProgress).pinEnteredHandler()
    eventually { renderings.value is SuccessfulRefund }
    // The server recorded exactly one refund, for the requested 300 rather than the payment's
    // 1,000.
    assertEquals(300L, fixture.server.refunds.refunds.single().amount_money?.amount)
  }

  /**
   * Waits until the fake reader has seen count interactions in all, then returns the newest one.
   */
  private fun TestScope.awaitInteraction(count: Int): FakeEmvPaymentInteraction {
    eventually { fixture.reader.interactions.size == count }
    return fixture.reader.interactions.last()
  }
}
