package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/**
 * Uses an Activity's Compose screen as a person would: taps what shows a text (a button, a link,
 * or a field by its placeholder), types on the keyboard, and waits for what the screen shows.
 */
class ScreenDriver(private val activity: Activity) {
  private val root: View get() = activity.window.decorView

  fun screenText(): List<String> = Launcher.screenText(root).flatMap { it.lines() }

  /** Taps the first tappable thing that shows [label]. */
  fun tap(label: String) {
    settle()
    val view = composeView(root) ?: error("No Compose view")
    val target = nodes(view).firstNotNullOfOrNull { node ->
      if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) tappable(node) else null
    } ?: error("Nothing to tap shows \"$label\" on ${screenText()}")
    val center = target.boundsInRoot.center
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
      view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, center.x, center.y, 0))
    }
    settle()
  }

  /** Types [text] into the focused field. */
  fun type(text: String) {
    activity.dispatchKeyEvent(KeyEvent(SystemClock.uptimeMillis(), text, 0, 0))
    settle()
  }

  /** Taps the field showing [placeholder] and types [text] into it. */
  fun fill(placeholder: String, text: String) {
    tap(placeholder)
    type(text)
  }

  /** Waits until the screen shows [text], running the main thread while calls go out. */
  fun waitFor(text: String) = waitUntil("\"$text\" on the screen") { text in screenText() }

  fun waitUntil(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < deadline) {
      settle()
      if (condition()) return
      Thread.sleep(20)
    }
    fail("Timed out waiting for $what; the screen shows ${screenText()}")
  }

  /** Runs what the main thread has to do and draws, which lets the compositions catch up. */
  private fun settle() {
    repeat(3) {
      ShadowLooper.idleMainLooper()
      root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }
  }

  private fun tappable(node: SemanticsNode): SemanticsNode? =
    generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

  private fun nodes(view: ComposeView): List<SemanticsNode> {
    val scene = ComposeView::class.java.getDeclaredField("scene").apply { isAccessible = true }.get(view) as ImageComposeScene
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    return scene.semanticsOwners.flatMap { all(it.unmergedRootSemanticsNode) }
  }

  private fun composeView(view: View): ComposeView? = when (view) {
    is ComposeView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
    else -> null
  }
}
