/*
 * Exercises the authentication services and workers as the app's AppGraph builds them, with the
 * graph pointed at a StandInServer through a system property. Each test calls the server through
 * the graph's real clients. It then checks both the typed results, Fallible.Ok or Err and
 * AuthenticationCallResult, and the server's own records of accounts, sessions, sent codes and
 * password resets. The login helper comes first in most tests, since the calls need a session
 * token the server issued. The finalize-login tests run FinalizeLoginWorker and read graph.session
 * to see what the app kept.
 */
package com.squareup.authenticator.services

import com.squareup.appengine.selection.AppEngine
import com.squareup.authenticator.Session
import com.squareup.authenticator.UnitScope
import com.squareup.authenticator.merchantToken
import com.squareup.authenticator.selectingMerchant
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.AuthenticationService.ChangeAliasResponse
import com.squareup.authenticator.services.AuthenticationService.ChangePasswordResponse
import com.squareup.authenticator.services.AuthenticationService.CheckLoginResponse
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.unitToken
import com.squareup.loggedout.finalization.FinalizeLoginWorker
import com.squareup.loggedout.finalization.FinalizeLoginWorker.LoginSource
import com.squareup.protos.multipass.common.SmsTwoFactor
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope.TwoFactorVerificationSource
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import com.squareup.util.SecretReader
import com.squareup.util.redacted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** The authentication services and workers, as the app's graph creates them, against the stand-in server. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class AuthenticationServicesTest : SecretReader {
  /**
   * Started while the test instance is built, so the server is already listening when setUp hands
   * its URL to the graph.
   */
  private val server = StandInServer().start()
  private lateinit var graph: AppGraph

  /**
   * Puts the server URL in the system property before the graph is read from the application.
   */
  @Before fun setUp() {
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  }

  /**
   * Stops the server after every test; each test instance starts its own.
   */
  @After fun tearDown() = server.stop()

  /**
   * Blocks on a password login and casts the result to Success, so a refused login fails the test
   * with a ClassCastException instead of returning.
   */
  private fun login(email: String, password: String): LoginResponse = runBlocking {
    val result = graph.authenticationService.login(LoginRequest.Builder().email(email).password(password).build())
    (result as AuthenticationCallResult.Success).response
  }

  @Test fun loginRequirementsNameTheAliasType() = runBlocking {
    val phone = graph.authenticationService.checkLoginRequirements("+1 (555) 0100".redacted())
    val unknown = graph.authenticationService.checkLoginRequirements("nobody@example.com".redacted())

    // A phone alias comes back as a Phone alias with a Fixed password, while an alias with no
    // account is only a GenericError.
    assertEquals(Fallible.Ok(CheckLoginResponse.Requirement(Credential.Alias.Type.Phone, Credential.Password.Type.Fixed)), phone)
    assertEquals(Fallible.Err(CheckLoginResponse.Error.GenericError), unknown)
  }

  @Test fun aliasAndPasswordChangesTakeTheServersRefusals() = runBlocking {
    val session = login("cafe@example.com", "espresso-42").session_token.redacted()
    val service = graph.authenticationService

    // The server's refusals arrive as typed errors: a too-short password is InvalidPassword,
    // another account's email is EmailTaken, and a value without an address form is EmailInvalid.
    assertEquals(Fallible.Err(ChangePasswordResponse.Error.InvalidPassword), service.changePassword(session, "short".redacted()))
    assertEquals(Fallible.Err(ChangeAliasResponse.Error.EmailTaken), service.changeAlias(session, "group@example.com".redacted()))
    assertEquals(Fallible.Err(ChangeAliasResponse.Error.EmailInvalid), service.changeAlias(session, "cafe".redacted()))
    // Only the valid password goes through, and the server's account record shows the new password
    // afterwards.
    assertEquals(Fallible.Ok(Unit), service.changePassword(session, "ristretto-9".redacted()))
    assertEquals("ristretto-9", server.accounts.byEmail("cafe@example.com")?.password)
  }

  @Test fun passwordResetGoesOnlyToAnAccountsAlias() = runBlocking {
    // The reset is recorded only for the alias that belongs to an account; the unknown phone alias
    // gets the ForgotPasswordInvalidEmailText warning and leaves no record.
    val sent = graph.passwordService.resetPassword(Credential.Alias("bakery@example.com", Credential.Alias.Type.Email))
    val unknown = graph.passwordService.resetPassword(Credential.Alias("+1 555 0999", Credential.Alias.Type.Phone))

    assertEquals(true, sent.ok?.success)
    assertEquals(Fallible.Err(AuthenticationCallError.Warning(WarningText.ForgotPasswordInvalidEmailText)), unknown)
    assertEquals(listOf("bakery@example.com"), server.auth.passwordResets)
  }

  @Test fun twoFactorCodeUpgradesTheSession() = runBlocking {
    val first = login("bakery@example.com", "sourdough-7")
    val unverified = first.session_token.redacted()
    // The bakery login returns an unverified session with exactly one SMS two-factor detail, as
    // single() requires.
    val phone = first.two_factor_details.single()

    // The server keeps every sent code under its phone number, so the test can read back the code
    // it must enter.
    assertEquals(Fallible.Ok(Unit), graph.mfaService.sendVerificationCode(unverified, phone, throttle = true))
    val code = checkNotNull(server.auth.sentCodes["+1 555 0201"])
    // Rebuilds the SMS detail with only the phone and a code, the form the upgrade call takes.
    fun withCode(code: String) = TwoFactorDetails.Builder().sms(SmsTwoFactor.Builder().phone(phone.sms.phone).verification_code(code).build()).build()

    // Picks a code sure to differ from the real one: 111111 when the sent code is 000000,
    // otherwise 000000.
    val wrong = graph.mfaService.upgradeSession(unverified, withCode(if (code == "000000") "111111" else "000000"))
    val refusal = WarningText.CustomWarningText("Incorrect code", "The verification code is not right.")
    assertEquals(AuthenticationCallError.Warning(refusal), wrong.error)
    // The right code returns a new session token, which the server's record marks as verified.
    val upgraded = graph.mfaService.upgradeSession(unverified, withCode(code)).ok?.session_token
    assertEquals(true, server.auth.sessions[upgraded]?.verified)
  }

  @Test fun workersSelectAndDeselectOnTheServer() = runBlocking {
    val token = login("group@example.com", "franchise-99").session_token.redacted()
    val workers = graph.authenticationWorkers

    // run().first() takes the worker's first output and ok!! fails the test on an error; selecting
    // returns a new token whose server session carries the merchant.
    val merchant = workers.selectMerchant(Session.unscoped(token), "MERCHANT_BOOKS").run().first().ok!!
    assertEquals("MERCHANT_BOOKS", server.auth.sessions[merchant.token.exposed()]?.merchantToken)
    // Deselecting returns another token whose server session no longer has a merchant.
    val person = workers.deselectMerchant(merchant.token).run().first().ok!!
    assertNull(server.auth.sessions[person.exposed()]?.merchantToken)

    // Logs in again only to read the unit list from the login response; the unit session itself
    // starts from the deselected person token.
    val unit = login("group@example.com", "franchise-99").unit.first { it.unit_token == "UNIT_BOOKS_SOUTH" }
    // selectingMerchant scopes the session to the merchant before the unit is chosen, and the
    // resulting unit session keeps that merchant token.
    val unitSession = workers.selectUnit(Session.unscoped(person).selectingMerchant("MERCHANT_BOOKS"), unit).run().first().ok!!
    assertEquals("UNIT_BOOKS_SOUTH", server.auth.sessions[unitSession.token.exposed()]?.unitToken)
    assertEquals("MERCHANT_BOOKS", unitSession.merchantToken)
  }

  @Test fun loggedInServicesUseTheAppsSession() = runBlocking {
    // The logged-in services act on graph.sessionToken, so replacing it switches which account
    // each later call speaks for.
    graph.sessionToken = login("bakery@example.com", "sourdough-7").session_token
    assertEquals(1, graph.loggedInMfaService.listTwoFactorDetails(TwoFactorVerificationSource.LOGIN).ok?.two_factor_details?.size)

    graph.sessionToken = login("group@example.com", "franchise-99").session_token
    val status = graph.loggedInSessionService.sessionStatus() as AuthenticationCallResult.Success
    assertEquals("PERSON_MULTI", status.response.person_token)
    // The group account offers three selectable units.
    assertEquals(3, graph.loggedInAuthenticationService.selectableUnits().ok?.size)
  }

  @Test fun finalizingATokenTheServerRefusesLeavesTheAppLoggedOut() {
    // The server never issued the token "stale", so finalizing it is refused.
    val worker = graph.finalizeLoginWorkerFactory.create(LoginSource.Login(shouldForceFetchSuperPosFlags = false), "stale".redacted(), AppEngine.Pos)
    // Runs the worker off the main thread and polls up to 500 times at 10 ms, idling the main
    // looper each time so work posted to it can run; getCompleted throws if no output arrived
    // within about five seconds.
    val output = GlobalScope.async(Dispatchers.IO) { worker.run().first() }
    repeat(500) { if (!output.isCompleted) Thread.sleep(10).also { ShadowLooper.idleMainLooper() } }

    assertEquals(FinalizeLoginWorker.Output.Failure.Other, output.getCompleted())
    // A refused finalization leaves the app with no session.
    assertNull(graph.session.value)
  }

  @Test fun finalizingAUnitTokenMakesItTheAppsUnitSession() {
    val account = server.accounts.byEmail("cafe@example.com")!!
    // Issues a verified session already scoped to the cafe's only unit, so no login step is
    // needed.
    val session = server.auth.issue(account, verified = true, unit = account.units.single())
    val worker = graph.finalizeLoginWorkerFactory.create(LoginSource.AccountCreation, session.token.redacted(), AppEngine.Pos)
    val output = runBlocking { worker.run().first() }

    // With AccountCreation as the source, the successful output asks to go to activation.
    assertEquals(FinalizeLoginWorker.Output.Successful(shouldGoToActivation = true, destinationEngine = AppEngine.Pos), output)
    assertEquals("UNIT_CAFE_MAIN", graph.session.value?.downcast<UnitScope>()?.unitToken)
  }
}
