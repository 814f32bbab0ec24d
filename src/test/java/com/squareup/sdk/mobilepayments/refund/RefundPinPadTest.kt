/*
 * Runs a card-present refund through the refund UI workflow, using the fixture's engine and a real
 * PIN pad. It waits for the engine to start an EMV interaction, then sends a card-present event
 * and a PIN request, and types, clears, retypes and submits on the PIN screen. It then checks two
 * things: the reader got the matching actions in order, and the UI moved to a status screen titled
 * "Processing refund".
 */
package com.squareup.sdk.mobilepayments.refund

import com.squareup.cardreader.CardDescription
import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinDigitEntered
import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinPadReset
import com.squareup.cdx.payment.EmvPaymentInteractionAction.SubmitPinBlock
import com.squareup.cdx.payment.PaymentInteractionEvent.CardPresenceChanged
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.PinRequest
import com.squareup.pinpad.dialog.PinPadWorkflow
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineProperties
import com.squareup.sdk.mobilepayments.refund.ui.RealRefundUiWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PinEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.util.redacted
import java.util.Locale
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The PIN a card asks for during a refund, typed on the refund screen's PIN pad. */
@RunWith(RobolectricTestRunner::class)
class RefundPinPadTest {
  /**
   * JUnit makes a new instance for each test, so each test gets its own fixture and server.
   */
  private val fixture = RefundFixture()

  @After fun tearDown() = fixture.server.stop()

  @Test fun digitsClearAndSubmitReachTheReader() = runTest {
    val params = RefundParameters.builderForCardPresentRefund("key-1", Money(400, CurrencyCode.USD), Card.Brand.VISA, "1111", "payment-1").build()
    val ui = RealRefundUiWorkflow(fixture.engine(), PinPadWorkflow(), fixture.analytics)
    val (screens, _) = fixture.run(this, ui, RefundEngineProperties(listOf(params), Locale.US))
    // The engine starts the interaction asynchronously once it renders, so the test waits for it.
    eventually { fixture.reader.interactions.isNotEmpty() }
    val interaction = fixture.reader.interactions.single()
    // The events go into the ReplaySubject, so the engine receives them even if it subscribes
    // after this point.
    interaction.events.onNext(CardPresenceChanged(true))
    interaction.events.onNext(PinRequest(CardDescription("411111", "1111", null), canSkip = false, finalPinAttempt = false))
    eventually { screens.value is PinEntryScreen }

    (screens.value as PinEntryScreen).pinPad.onDigit(9.redacted())
    eventually { (screens.value as PinEntryScreen).pinPad.digitCount == 1 }
    (screens.value as PinEntryScreen).pinPad.onClear()
    eventually { (screens.value as PinEntryScreen).pinPad.digitCount == 0 }
    listOf(1, 2, 3, 4).forEach { (screens.value as PinEntryScreen).pinPad.onDigit(it.redacted()) }
    eventually { (screens.value as PinEntryScreen).pinPad.digitCount == 4 }
    (screens.value as PinEntryScreen).pinPad.onSubmit()
    eventually { screens.value is GenericStatusScreen }

    // Expected order: 9, reset, 1, 2, 3, 4, then SubmitPinBlock; every pad step reaches the reader
    // as exactly one action.
    val expected = listOf(OnPinDigitEntered(9.redacted()), OnPinPadReset) +
      listOf(1, 2, 3, 4).map { OnPinDigitEntered(it.redacted()) } + SubmitPinBlock
    assertEquals(expected, interaction.actions)
    val status = screens.value as GenericStatusScreen
    // The title is a text model, so it is evaluated against the application to get the string.
    assertEquals("Processing refund", status.title.evaluate(RuntimeEnvironment.getApplication()).toString())
  }
}
