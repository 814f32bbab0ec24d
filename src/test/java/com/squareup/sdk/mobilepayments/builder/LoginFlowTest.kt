package com.squareup.sdk.mobilepayments.builder

import android.content.Intent
import com.squareup.authenticator.UnitScope
import com.squareup.authenticator.unitToken
import com.squareup.util.SecretReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.Reply
import standin.server.StandInServer

/** Logging in from the launcher as a new user would, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest : SecretReader {
  /**
   * JUnit builds a fresh instance for each test, so each test gets its own server; tearDown stops
   * it.
   */
  private val server = StandInServer().start()
  private lateinit var activity: LoginActivity
  private lateinit var screen: ScreenDriver

  /**
   * The getter reads the application's graph on each use, so it sees the session as it stands at
   * that moment.
   */
  private val graph get() = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph

  @Before fun setUp() {
    // This has to happen before launch builds the Activity, because the graph's calls must reach
    // this test's server.
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
  }

  @After fun tearDown() = server.stop()

  /**
   * Waiting for "Password" by default means the email sign-in screen is up; a test that opens on a
   * different screen passes its own text in shown.
   */
  private fun launch(intent: Intent? = null, shown: String = "Password") {
    val controller = if (intent == null) {
      Robolectric.buildActivity(LoginActivity::class.java)
    } else {
      Robolectric.buildActivity(LoginActivity::class.java, intent)
    }
    activity = controller.setup().get()
    screen = ScreenDriver(activity)
    screen.waitFor(shown)
  }

  private fun signIn(email: String, password: String) {
    screen.fill("Email or phone", email)
    screen.fill("Password", password)
    screen.tap("Sign in")
  }

  /** The unit the app's session is for, once the login is finalized; the server's session agrees. */
  private fun awaitUnitSession(): String {
    screen.waitFor("Signed in")
    val session = checkNotNull(graph.session.value?.downcast<UnitScope>())
    // The app's unit token must match the unit that the server recorded for the same session
    // token, so the two sides cannot disagree.
    assertEquals(session.unitToken, server.auth.sessions[session.token.exposed()]?.unitToken)
    return session.unitToken
  }

  @Test fun rightEmailAndPasswordGiveAUnitSession() {
    launch()
    signIn("cafe@example.com", "espresso-42")

    assertEquals("UNIT_CAFE_MAIN", awaitUnitSession())
    screen.waitFor("Corner Cafe · Main Street")
  }

  @Test fun wrongPasswordShowsTheServersError() {
    launch()
    signIn("cafe@example.com", "latte")

    screen.waitFor("Incorrect credentials")
    assertTrue("The email, phone, password or device code is not right." in screen.screenText())
    assertNull(graph.session.value)
    screen.tap("OK")
    assertFalse("Incorrect credentials" in screen.screenText())
  }

  @Test fun twoFactorAccountAsksForItsCode() {
    launch()
    signIn("bakery@example.com", "sourdough-7")
    screen.waitFor("Enter your verification code")
    assertTrue(screen.screenText().any { "0201" in it })

    // The first code must be wrong: "000000" is used unless it happens to be the code sent to that
    // phone, in which case "111111" is used instead.
    screen.fill("Verification code", "000000".takeIf { it != server.auth.sentCodes["+1 555 0201"] } ?: "111111")
    screen.tap("Verify")
    screen.waitFor("Incorrect code")
    screen.tap("OK")

    screen.fill("Verification code", checkNotNull(server.auth.sentCodes["+1 555 0201"]))
    screen.tap("Verify")
    assertEquals("UNIT_BAKERY", awaitUnitSession())
  }

  @Test fun multiUnitAccountChoosesItsMerchantAndUnit() {
    launch()
    signIn("group@example.com", "franchise-99")
    screen.waitFor("Choose a business")
    screen.tap("Page Turners")
    screen.waitFor("Choose a location")
    assertTrue("North" in screen.screenText())
    assertFalse("Market Hall" in screen.screenText())

    screen.tap("South")
    assertEquals("UNIT_BOOKS_SOUTH", awaitUnitSession())
  }

  @Test fun backOnASubScreenTakesItsLinkBackAndOnSignInClosesTheActivity() {
    launch()
    signIn("group@example.com", "franchise-99")
    screen.waitFor("Choose a business")
    // Back from the business chooser returns to the password screen, and back from the device-code
    // screen does the same; only back on the sign-in screen itself finishes the Activity.
    activity.onBackPressedDispatcher.onBackPressed()
    screen.waitFor("Password")

    screen.tap("Sign in with a device code")
    screen.waitFor("Device code")
    activity.onBackPressedDispatcher.onBackPressed()
    screen.waitFor("Password")
    assertFalse(activity.isFinishing)

    activity.onBackPressedDispatcher.onBackPressed()
    assertTrue(activity.isFinishing)
  }

  @Test fun logoutEndsTheSessionOnTheServer() {
    launch()
    signIn("cafe@example.com", "espresso-42")
    awaitUnitSession()
    // The token is read before logging out, because logout clears the session that holds it.
    val token = graph.sessionToken

    screen.tap("Log out")
    screen.waitFor("Password")
    assertNull(graph.session.value)
    assertFalse(server.auth.sessions.containsKey(token))
  }

  @Test fun anExpiredSessionReturnsToSignInSayingSo() {
    launch()
    signIn("cafe@example.com", "espresso-42")
    awaitUnitSession()

    graph.sessionExpiredHandler.postSessionExpired()
    screen.waitFor("Session expired")
    screen.tap("OK")
    screen.waitFor("Password")
  }

  @Test fun deviceCodeFromTheLaunchingIntentLogsIn() {
    val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
    // With a device code in the Intent, the device-code screen opens first, so that screen's text
    // is what the test waits for.
    launch(intent.putExtra(LoginActivity.EXTRA_DEVICE_CODE, "CAFE42"), shown = "Sign in with a device code")
    screen.tap("Sign in")

    assertEquals("UNIT_CAFE_MAIN", awaitUnitSession())
  }

  @Test fun aCaptchaTheServerDemandsIsNotPassed() {
    // This replaces the server's login-requirements reply with one that demands a captcha; the
    // sign-in is then expected to fail and leave no session.
    server.route("POST", "/services/squareup.multipass.external.MultipassExternalService/CheckLoginRequirements") {
      Reply(200, com.squareup.protos.multipass.external.CheckLoginRequirementsResponse.Builder().captcha_required(true).captcha_api_key("key").build())
    }
    launch()
    signIn("cafe@example.com", "espresso-42")

    screen.waitFor("Verification failed")
    assertNull(graph.session.value)
  }
}
