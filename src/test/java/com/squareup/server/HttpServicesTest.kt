/*
 * Checks the HTTP services that the app graph builds, run against a local server. It covers
 * accepted and rejected bodies, how statuses map to ReceivedResponse, Fallible and HttpError
 * kinds, how login replies map to authentication errors, and that a 401 clears the session. Tests
 * force a status by replacing an endpoint's reply with server.route. Session clearing is seen only
 * after ShadowLooper runs the main looper's pending work.
 */
package com.squareup.server

import com.squareup.authenticator.services.AuthenticationCallError
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.toFallible as toAuthenticationFallible
import com.squareup.authenticator.services.result.FallibleRetrofitExt.toFallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.protos.register.api.DeliverPasswordResetEmailRequest
import com.squareup.protos.register.api.GetDisplayUnitsRequest
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.server.Reply
import standin.server.StandInServer

/** The app's HTTP services, as its graph creates them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HttpServicesTest {
  /**
   * One server per test instance, stopped in tearDown.
   */
  private val server = StandInServer().start()
  private lateinit var graph: AppGraph

  @Before fun setUp() {
    // Set before the graph is read, so the graph's services reach this server.
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  }

  @After fun tearDown() = server.stop()

  /**
   * Blocks the calling thread until the login reply has been mapped to a ReceivedResponse.
   */
  private fun login(email: String, password: String) = graph.internalAuthenticationService
    .login(LoginRequest.Builder().email(email).password(password).build())
    .receivedResponse.blockingGet()

  @Test fun passwordResetReachesTheServer() = runBlocking {
    val request = DeliverPasswordResetEmailRequest.Builder().email("cafe@example.com").build()
    val result = graph.internalPasswordService.forgotPassword(request).awaitReceivedResponse().toFallible()

    assertEquals(true, result.ok?.success)
    // The server records each reset request's email, which shows the request really arrived.
    assertEquals(listOf("cafe@example.com"), server.auth.passwordResets)
  }

  @Test fun bodySuccessRuleAcceptsOrRejects() = runBlocking {
    // This account has three units; its token goes into a header of the form "Session <token>".
    val session = (login("group@example.com", "franchise-99") as ReceivedResponse.Okay.Accepted).response
    assertEquals(3, session.unit.size)
    val header = "Session ${session.session_token}"

    val known = graph.internalAuthenticationService.selectUnit(header, SelectUnitRequest.Builder().unit_token("UNIT_FLOWERS").build())
    val unknown = graph.internalAuthenticationService.selectUnit(header, SelectUnitRequest.Builder().unit_token("UNIT_ELSEWHERE").build())

    assertTrue(known.awaitReceivedResponse() is ReceivedResponse.Okay.Accepted)
    val rejected = unknown.awaitReceivedResponse()
    // An unknown unit is answered as Rejected rather than as an HTTP error.
    assertTrue(rejected is ReceivedResponse.Okay.Rejected)
    // A rejected body is still a body: this mapping hands it on for the caller to read.
    assertEquals("Unknown location", rejected.toFallible().ok?.error_title)
  }

  @Test fun statusesAreClassified() {
    // Replaces this endpoint's reply with a bare 503 for the rest of the test.
    server.route("POST", "/1.0/password/deliver") { Reply(503) }
    val reset = graph.internalPasswordService.forgotPassword(DeliverPasswordResetEmailRequest.Builder().email("x@example.com").build())
    val serverError = reset.receivedResponse.blockingGet()
    assertEquals(ReceivedResponse.Error.ServerError(503), serverError)
    assertTrue((serverError as ReceivedResponse.Error).retryable)
    // 503 maps to ServerError(503), counts as retryable, and becomes a Fallible error of kind
    // Server(503).
    assertEquals(Fallible.Err(HttpError(kind = HttpError.Kind.Server(503))), serverError.toFallible())

    val wrongPassword = login("cafe@example.com", "latte")
    // A wrong password comes back as SessionExpired that still carries the login body and its
    // error title.
    assertEquals("Incorrect credentials", (wrongPassword as ReceivedResponse.Error.SessionExpired).response?.error_title)

    graph.sessionToken = "stale"
    assertTrue(graph.internalSessionService.sessionStatus().receivedResponse.blockingGet() is ReceivedResponse.Error.SessionExpired)
    // The session is cleared by work posted to the main looper, so the looper must be idled before
    // the token is checked.
    ShadowLooper.idleMainLooper()
    assertNull("a 401 ends the session", graph.sessionToken)

    server.stop()
    // The same call is subscribed again after the server stops and now gives NetworkError, so its
    // earlier result is not cached.
    assertEquals(ReceivedResponse.Error.NetworkError, reset.receivedResponse.blockingGet())
  }

  @Test fun authenticationRepliesMapToCallErrors() {
    // Turns a login reply into a warning that carries the server's title and message.
    val parser = { response: LoginResponse ->
      AuthenticationCallError.Warning(WarningText.CustomWarningText(response.error_title, response.error_message))
    }
    val wrongPassword = login("cafe@example.com", "latte").toAuthenticationFallible(parser)
    val serverText = WarningText.CustomWarningText("Incorrect credentials", "The email, phone, password or device code is not right.")
    assertEquals(Fallible.Err(AuthenticationCallError.Warning(serverText)), wrongPassword)

    val token = (login("group@example.com", "franchise-99") as ReceivedResponse.Okay.Accepted).response.session_token
    val rejected = graph.internalAuthenticationService
      .selectUnit("Session $token", SelectUnitRequest.Builder().unit_token("UNIT_ELSEWHERE").build())
      .receivedResponse.blockingGet()
    // Without a parser, a rejected unit selection maps to the generic error text.
    assertEquals(Fallible.Err(AuthenticationCallError.Warning(WarningText.GenericErrorText)), rejected.toAuthenticationFallible())

    server.route("POST", "/services/squareup.register.api.AuthService/Login") { Reply(429) }
    val limited = login("cafe@example.com", "espresso-42").toAuthenticationFallible(parser)
    // A 429 maps to RateLimitExceeded as an HTTP error; the body parser plays no part.
    assertEquals(Fallible.Err(AuthenticationCallError.Http(HttpError.Kind.Client.RateLimitExceeded)), limited)
  }

  @Test fun rawStatusesAreClassified() {
    val request = GetDisplayUnitsRequest.Builder().build()
    // The same endpoint is re-routed for each status in turn; error?.kind would be null if a call
    // succeeded.
    val kinds = listOf(404, 408, 429, 503).associateWith { status ->
      server.route("POST", "/services/squareup.register.api.AuthService/GetDisplayUnits") { Reply(status) }
      runBlocking {
        graph.fallibleHttpResponseAdapter.handle { graph.internalLocationSwitchingService.getDisplayableUnits(request) }
      }.error?.kind
    }

    // 408 counts as a network error and not as a client error, unlike 404, which stays
    // Client.Other(404).
    val expected = mapOf(
      404 to HttpError.Kind.Client.Other(404),
      408 to HttpError.Kind.Network,
      429 to HttpError.Kind.Client.RateLimitExceeded,
      503 to HttpError.Kind.Server(503),
    )
    assertEquals(expected, kinds)
  }

  @Test fun responseAdapterMapsRawResponses() {
    val token = (login("group@example.com", "franchise-99") as ReceivedResponse.Okay.Accepted).response.session_token
    val request = GetDisplayUnitsRequest.Builder().merchant_token("MERCHANT_BOOKS").build()
    graph.sessionToken = token

    val units = runBlocking {
      graph.fallibleHttpResponseAdapter.handle { graph.internalLocationSwitchingService.getDisplayableUnits(request) }
    }
    // This merchant's units are shown as North and South, in that order.
    assertEquals(listOf("North", "South"), units.ok?.display_units?.map { it.unit_display_name })

    graph.sessionToken = "stale"
    // Runs on the IO dispatcher so this thread stays free to idle the main looper, which clears
    // the session.
    val expired = GlobalScope.async(Dispatchers.IO) {
      graph.fallibleHttpResponseAdapter.handle { graph.internalLocationSwitchingService.getDisplayableUnits(request) }
    }
    // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so the clearing runs.
    repeat(500) {
      if (graph.sessionToken != null) Thread.sleep(10).also { ShadowLooper.idleMainLooper() }
    }
    assertNull("a 401 ends the session", graph.sessionToken)
    assertFalse("a 401 never returns to the caller", expired.isCompleted)
    // The call never finishes on its own, so it is cancelled to keep it from running past the
    // test.
    expired.cancel()
  }
}
