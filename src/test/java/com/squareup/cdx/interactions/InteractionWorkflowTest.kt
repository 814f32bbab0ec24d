/*
 * Runs payment interactions through the app graph's cardreaderPayments against
 * graph.cardreaderStandIn. The tests check what readiness each interaction needs and what it sends
 * to the reader. Each test moves the reader with calls such as insertCard and tapCard, then waits
 * with one of three helpers, each bounded at 10 seconds. awaitReadiness watches
 * readerReadinessStates, awaitSent polls the messages the reader received, and awaitFirst reads an
 * interaction's events. Order matters: an interaction starts only once readiness allows it, and
 * the card moves only after the reader has received the start message.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.PaymentFeatureMessage
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.await
import com.squareup.cdx.payment.AppleVasInteractionRequest
import com.squareup.cdx.payment.AppleVasInteractionResult
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.appGraph
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.cardreader.StandInCardreader
import standin.server.StandInServer

/** Interactions started through the app's [com.squareup.cdx.payment.CardreaderPayments] on the reader stand-in. */
@RunWith(RobolectricTestRunner::class)
class InteractionWorkflowTest {
  // The graph's analytics and reader reports go to the stand-in server.
  private val server = StandInServer().start().also { System.setProperty(AppGraph.SERVER_URL_SETTING, it.url) }
  /**
   * The graph, its payments entry point and its own reader, shared by every test of the instance.
   */
  private val graph = RuntimeEnvironment.getApplication().appGraph
  private val payments = graph.cardreaderPayments
  private val reader = graph.cardreaderStandIn

  @After fun tearDown() = server.stop()

  @Test fun emvPaymentRunsOnTheOnlyReadyReader() {
    // Waits for Online dip readiness before starting, so the start is not refused with a NotReady
    // reason.
    awaitReadiness { it.emvDipReady == Readiness.Ready.Online }
    val interaction = payments.startEmvPaymentInteraction(EmvPaymentInteractionRequest(amountAuthorized = 1_50))
    // The amount reaches the reader as given, 150 here.
    awaitSent(PaymentFeatureMessage.StartEmvPayment(1_50))
    // The reader reports InPayment once the payment has started, and only then does the card go
    // in.
    awaitReadiness { it.emvDipReady == Readiness.NotReady.InPayment }

    reader.insertCard()
    // The inserted card leads to an auth request carrying the reader type and the card's last four
    // digits.
    val authRequest = interaction.events.ofType(PaymentInteractionEvent.Request.EmvAuthRequest::class.java).awaitFirst()
    assertEquals(CardreaderType.R12, authRequest.cardreaderType)
    assertEquals("1111", authRequest.cardDescription.last4)
    // Returns the authorization response to the reader as bytes.
    interaction.sendAction(EmvPaymentInteractionAction.ProcessAuthorizationResponse("00".toByteArray().toByteString()))

    val result = interaction.events.ofType(PaymentInteractionEvent.Result::class.java).awaitFirst()
    assertTrue(result is PaymentInteractionEvent.Result.PaymentApprovedByCard)
    // The card stays in after approval, so readiness turns to StaleDippedCard and a new payment's
    // first event is a refusal with that reason.
    awaitReadiness { it.emvDipReady == Readiness.NotReady.StaleDippedCard }
    val next = payments.startEmvPaymentInteraction(EmvPaymentInteractionRequest(amountAuthorized = 2_00))
    assertEquals(ErrorStartingInteraction(Readiness.NotReady.StaleDippedCard), next.events.awaitFirst())
  }

  @Test fun emvPaymentRefusedWhileTwoReadersHoldACard() {
    // A second reader at its own BLE address; with a card in each reader, dip readiness becomes
    // MultipleDippedCards.
    val second = StandInCardreader(BleCardreaderIdentifier("5C:F3:70:00:00:02"))
    graph.cardreaders.connect(second.identifier, second)
    // Both readers finish initializing before any card goes in.
    graph.cardreaders.await(second.identifier)
    graph.cardreaders.await(reader.identifier)
    reader.insertCard()
    second.insertCard()
    awaitReadiness { it.emvDipReady == Readiness.NotReady.MultipleDippedCards }

    val interaction = payments.startEmvPaymentInteraction(EmvPaymentInteractionRequest(amountAuthorized = 1_00))

    assertEquals(ErrorStartingInteraction(Readiness.NotReady.MultipleDippedCards), interaction.events.awaitFirst())
    // The refusal comes before any reader is asked to start, so the second reader never receives
    // StartEmvPayment.
    assertTrue(second.received.none { it is PaymentFeatureMessage.StartEmvPayment })
  }

  @Test fun appleVasResultsAreItsReadsCancelAndStartErrors() = runBlocking {
    awaitReadiness { it.appleVasReady == Readiness.Ready.Online }
    // Selecting an empty list of readers makes the start fail with NotConnected.
    val unselected = payments.startAppleVasInteraction(AppleVasInteractionRequest(listOf("pass.cafe")), CardreaderSelection.SelectedCardreaders(emptyList()))
    assertEquals(ErrorStartingInteraction(Readiness.NotReady.NotConnected), withTimeout(10_000) { unselected.result.await() })

    // Replaces settings with a copy whose card carries a VAS pass; tapping then yields these bytes
    // as PassRead.
    reader.settings = reader.settings.copy(card = reader.settings.card.copy(vasPass = "cafe-member-7"))
    val read = payments.startAppleVasInteraction(AppleVasInteractionRequest(listOf("pass.cafe")))
    awaitSent(PaymentFeatureMessage.StartAppleVas(listOf("pass.cafe")))
    reader.tapCard()
    assertEquals(AppleVasInteractionResult.PassRead("cafe-member-7".toByteArray().toByteString()), withTimeout(10_000) { read.result.await() })

    // After the read, readiness returns to Online before the next VAS interaction starts.
    awaitReadiness { it.appleVasReady == Readiness.Ready.Online }
    val canceled = payments.startAppleVasInteraction(AppleVasInteractionRequest(listOf("pass.cafe")))
    // count = 2 because the first read already sent the same StartAppleVas message.
    awaitSent(PaymentFeatureMessage.StartAppleVas(listOf("pass.cafe")), count = 2)
    // Waits until the interaction's actions flow has a subscriber, so a collector is there when
    // Cancel is sent.
    withTimeout(10_000) { (canceled as RealAppleVasInteraction).actions.subscriptionCount.first { it > 0 } }
    canceled.sendAction(InteractionAction.Cancel)
    assertEquals(AppleVasInteractionResult.Canceled, withTimeout(10_000) { canceled.result.await() })
    // The cancel also reaches the reader as CancelPayment.
    assertTrue(PaymentFeatureMessage.CancelPayment in reader.received)
  }

  /**
   * Blocks for the first item and fails with a timeout after 10 seconds.
   */
  private fun <T : Any> Observable<T>.awaitFirst(): T = timeout(10, TimeUnit.SECONDS).blockingFirst()

  private fun awaitReadiness(predicate: (InteractionReadiness) -> Boolean) = runBlocking {
    withTimeout(10_000) { payments.readerReadinessStates.first(predicate) }
  }

  private fun awaitSent(message: PaymentFeatureMessage, count: Int = 1) = runBlocking {
    withTimeout(10_000) {
      // Polls every 10 ms until message appears at least count times, counting under the list's
      // own lock.
      while (synchronized(reader.received) { reader.received.count { it == message } } < count) kotlinx.coroutines.delay(10)
    }
  }
}
