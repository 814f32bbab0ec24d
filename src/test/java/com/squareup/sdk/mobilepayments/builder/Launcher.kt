package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.authenticator.UnitScope
import com.squareup.authenticator.unitToken
import com.squareup.cardreader.TamperFeatureOutput.TamperStatus
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import java.io.File
import java.net.URI
import java.time.Duration
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.cardreader.StandInCardreader
import standin.cardreader.StandInCardreader.Settings
import standin.server.StandInServer

/**
 * Starts the app under Robolectric, the host here, as a host app would: the stand-in server first,
 * then each Activity named by the `activity` system property (comma-separated, in turn), printing
 * what its screen shows and writing a screenshot to `target/<Activity>.png`.
 * - `login`: a device code, or `email:password`, to sign in with on [LoginActivity]'s screen first.
 * - `steps`: `label,...`, what a person taps in turn on the login screens after "Sign in" (a
 *   business, a location, "Log out"); `code` types the two-factor code the server sent, as its log
 *   shows it, and verifies; `back` presses the system back button. Without a unit session at the end,
 *   the login screen's text is printed.
 * - `extras`: `KEY=value,...` put in each Activity's Intent as `com.squareup.sdk.mobilepayments.KEY`
 *   (whole numbers as longs, `true` and `false` as booleans). An Activity after another also gets
 *   the result the one before handed back, as a host passes a payment on to its refund.
 * - `card`: `insert`, `tap` or `swipe`, presented on the reader stand-in once an Activity shows.
 * - `reader`: `tampered` connects a second reader stand-in, tampered with, once signed in, and prints
 *   whose reports of damaged readers the server keeps.
 * - `server`: `down` stops the server once signed in, before the Activities; when a screen then
 *   offers "Retry payment", the server starts again on its port, with its sessions, and it is tapped.
 */
object Launcher {
  private const val EXTRA_PREFIX = "com.squareup.sdk.mobilepayments."

  @JvmStatic fun main(args: Array<String>) {
    val result = JUnitCore.runClasses(Run::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
  }

  @RunWith(RobolectricTestRunner::class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  class Run {
    @Test fun launch() {
      // The stand-in server, on a free port of this machine; the app's server setting points at it.
      var server = StandInServer().start()
      System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
      val app = RuntimeEnvironment.getApplication()
      System.getProperty("login").orEmpty().ifBlank { null }?.let { login ->
        val intent = Intent(app, LoginActivity::class.java)
        if (':' in login) {
          intent.putExtra(LoginActivity.EXTRA_EMAIL, login.substringBefore(':'))
            .putExtra(LoginActivity.EXTRA_PASSWORD, login.substringAfter(':'))
        } else {
          intent.putExtra(LoginActivity.EXTRA_DEVICE_CODE, login)
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val screen = ScreenDriver(login)
        screen.waitFor("Sign in")
        screen.tap("Sign in")
        System.getProperty("steps").orEmpty().split(',').filter { it.isNotBlank() }.forEach { step ->
          if (step == "code") {
            screen.waitFor("Verification code")
            screen.fill("Verification code", server.auth.sentCodes.values.last())
            screen.tap("Verify")
          } else if (step == "back") {
            val shown = System.currentTimeMillis() + 2_000
            screen.waitUntil("the screen to show") { System.currentTimeMillis() > shown }
            login.onBackPressedDispatcher.onBackPressed()
            if (login.isFinishing) println("== LoginActivity finished")
          } else {
            screen.waitFor(step)
            screen.tap(step)
          }
        }
        if (runCatching { screen.waitUntil("a unit session") { app.appGraph.session.value?.downcast<UnitScope>() != null } }.isFailure) {
          println("== not signed in; the login screen shows:\n${screen.screenText().joinToString("\n")}")
          return
        }
        println("== signed in: ${app.appGraph.session.value?.downcast<UnitScope>()?.unitToken}")
      }
      if (System.getProperty("reader") == "tampered") {
        val tampered = StandInCardreader(BleCardreaderIdentifier("5C:F3:70:00:00:01"), Settings(tamperStatus = TamperStatus.TamperStatusTampered))
        app.appGraph.cardreaders.connect(tampered.identifier, tampered)
        run(20_000) { server.readers.damagedReaderReports.isNotEmpty() }
        println("== a tampered reader connected; the server keeps reports for ${server.readers.damagedReaderReports.map { it.merchant_token }}")
      }
      val down = System.getProperty("server") == "down"
      if (down) {
        // The signed-in session's flags are loaded first, as the app would have them when the server goes.
        val flags = CoroutineScope(Dispatchers.IO).launch { app.appGraph.featureFlagsOrchestrator.loadLatestFlags() }
        run(20_000) { flags.isCompleted }
        server.stop()
        run(20_000) { !app.appGraph.networkAndSystemHealthMonitor.isConnectedRightNow() }
        println("== server stopped")
      }
      val extras = System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
      var passedOn = Bundle()
      System.getProperty("activity").orEmpty().ifBlank { "LoginActivity" }.split(',').forEach { name ->
        val type = Class.forName(if ('.' in name) name else "${Launcher::class.java.packageName}.$name")
        val intent = Intent(app, type).putExtras(passedOn)
        extras.forEach { extra ->
          val (key, value) = extra.split('=', limit = 2)
          value.toLongOrNull()?.let { intent.putExtra(EXTRA_PREFIX + key, it) }
            ?: value.toBooleanStrictOrNull()?.let { intent.putExtra(EXTRA_PREFIX + key, it) }
            ?: intent.putExtra(EXTRA_PREFIX + key, value)
        }
        val activity = Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup().get()
        var shown = capture(activity)
        run(3_000) { false }
        System.getProperty("card").orEmpty().ifBlank { null }?.let { card ->
          shown = capture(activity)
          val reader = app.appGraph.cardreaderStandIn
          when (card) {
            "insert" -> reader.insertCard()
            "tap" -> reader.tapCard()
            "swipe" -> reader.swipeCard()
          }
        }
        // A frame between two screens shows no text yet; the screen before it stays the one shown.
        val offersRetry = { down && shown.first.any { "Retry payment" in it } }
        val untilFinished = {
          run(20_000) { activity.isFinishing.also { if (!it) shown = capture(activity).takeIf { c -> c.first.isNotEmpty() } ?: shown } || offersRetry() }
        }
        untilFinished()
        if (offersRetry()) {
          val stopped = server
          server = StandInServer(URI(stopped.url).port).start().also { it.auth.sessions.putAll(stopped.auth.sessions) }
          println("== server started again; Retry payment")
          ScreenDriver(activity).tap("Retry payment")
          untilFinished()
        }
        if (!activity.isFinishing) shown = capture(activity)
        val root = activity.window.decorView
        println("== ${type.simpleName}: screen text")
        println(shown.first.joinToString("\n"))
        println("== view tree")
        printTree(root, "")
        val file = File("target/${type.simpleName}.png")
        file.outputStream().use { shown.second.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
        val result = shadowOf(activity)
        if (activity.isFinishing) {
          val data = result.resultIntent?.extras ?: Bundle()
          println("== result: ${if (result.resultCode == Activity.RESULT_OK) "OK" else "CANCELED"} " +
            data.keySet().sorted().joinToString { "${it.removePrefix(EXTRA_PREFIX)}=${data.get(it)}" })
          passedOn = Bundle().apply {
            data.keySet().filter { it.startsWith(EXTRA_PREFIX + "RESULT_") }.forEach { key ->
              val name = key.removePrefix(EXTRA_PREFIX + "RESULT_").replace("CARD_LAST4", "LAST_FOUR").replace("CARD_BRAND", "BRAND")
              when (val value = data.get(key)) {
                is Long -> putLong(EXTRA_PREFIX + name, value)
                is String -> putString(EXTRA_PREFIX + name, value)
              }
            }
          }
        }
      }
    }

    /** What the Activity's screen shows now: its text and a picture of it. */
    private fun capture(activity: Activity): Pair<List<String>, Bitmap> {
      val bitmap = screenshot(activity.window.decorView)
      return screenText(activity.window.decorView) to bitmap
    }

    /** Runs the main thread, its clock moving on with the time, until [done] or for [millis]. */
    private fun run(millis: Long, done: () -> Boolean) {
      val deadline = System.currentTimeMillis() + millis
      while (System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      }
    }
  }

  fun screenText(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
    else -> listOfNotNull(view.createAccessibilityNodeInfo().text?.toString()).filter { it.isNotBlank() }
  }

  private fun printTree(view: View, indent: String) {
    val text = (view as? TextView)?.text?.let { " \"$it\"" }.orEmpty()
    println("$indent${view.javaClass.simpleName} ${view.width}x${view.height}$text")
    if (view is ViewGroup) (0 until view.childCount).forEach { printTree(view.getChildAt(it), "$indent  ") }
  }

  fun screenshot(view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
  }
}
