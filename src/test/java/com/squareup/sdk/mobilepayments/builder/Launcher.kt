package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric, the host here: launches the Activity named by the `activity`
 * system property, prints what its screen shows and writes a screenshot to `target/<Activity>.png`.
 * The stand-in server is started first.
 */
object Launcher {
  @JvmStatic fun main(args: Array<String>) {
    // The stand-in server, on a free port of this machine; the app's server setting points at it.
    val server = StandInServer().start()
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    val result = JUnitCore.runClasses(Run::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
  }

  @RunWith(RobolectricTestRunner::class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  class Run {
    @Test fun launch() {
      val name = System.getProperty("activity").orEmpty().ifBlank { "LoginActivity" }
      val type = Class.forName(if ('.' in name) name else "${Launcher::class.java.packageName}.$name")
      val activity = Robolectric.buildActivity(type.asSubclass(Activity::class.java)).setup().get()
      ShadowLooper.idleMainLooper()
      val root = activity.window.decorView
      println("== ${type.simpleName}: screen text")
      println(screenText(root).joinToString("\n"))
      println("== view tree")
      printTree(root, "")
      val file = File("target/${type.simpleName}.png")
      file.outputStream().use { screenshot(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
      println("== screenshot: ${file.absolutePath}")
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
