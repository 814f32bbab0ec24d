// Stand-in for Android Compose's ComposeView: hosts a composition inside an Android view. Desktop
// Compose's ImageComposeScene composes, lays out and draws the content; this view copies each frame
// into its Android Canvas and forwards touches and typed characters to the scene.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.KeyEvent as AndroidKeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.ImageInfo

/**
 * An Android [View] that shows composable content. It takes the whole size its parent gives it;
 * the composition starts when it first has a size and ends when it leaves the window. Effects run
 * on the main thread, and any change of Compose state draws a new frame.
 */
public class ComposeView(context: Context) : View(context) {
  private var content: @Composable () -> Unit = {}
  private var scene: ImageComposeScene? = null
  private var frame: Bitmap? = null
  private var writeObserver: ObserverHandle? = null
  private var applyPosted = false

  init {
    // Focusable, so an Activity hands it the keys a keyboard types.
    isFocusable = true
    isFocusableInTouchMode = true
  }

  /** Sets what this view composes, with [LocalContext] and [LocalView] provided. */
  public fun setContent(content: @Composable () -> Unit) {
    this.content = content
    scene?.setContent(provided())
    invalidate()
  }

  private fun provided(): @Composable () -> Unit = {
    CompositionLocalProvider(LocalContext provides context, LocalView provides this) { content() }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // State written outside a composition (by effects, flows or event handlers) is applied on the
    // next main-thread turn, which also asks for a new frame.
    writeObserver = Snapshot.registerGlobalWriteObserver {
      if (!applyPosted) {
        applyPosted = true
        post {
          applyPosted = false
          Snapshot.sendApplyNotifications()
          invalidate()
        }
      }
    }
  }

  override fun onDetachedFromWindow() {
    writeObserver?.dispose()
    writeObserver = null
    closeScene()
    super.onDetachedFromWindow()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    closeScene()
    sceneOrNull()
  }

  /** Gives accessibility services the text that the composition shows. */
  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    info.text = scene?.semanticsOwners.orEmpty()
      .flatMap { it.unmergedRootSemanticsNode.texts() }
      .joinToString("\n")
      .ifEmpty { null }
  }

  private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

  private fun closeScene() {
    scene?.close()
    scene = null
    frame = null
  }

  private fun sceneOrNull(): ImageComposeScene? {
    if (scene == null && width > 0 && height > 0) {
      val metrics = resources.displayMetrics
      scene = ImageComposeScene(
        width,
        height,
        Density(metrics.density, resources.configuration.fontScale),
        Dispatchers.Main,
        provided(),
      )
      frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }
    return scene
  }

  override fun onDraw(canvas: Canvas) {
    val scene = sceneOrNull() ?: return
    val frame = frame ?: return
    Snapshot.sendApplyNotifications()
    val image = scene.render(SystemClock.uptimeMillis() * 1_000_000)
    val pixels = org.jetbrains.skia.Bitmap()
    pixels.allocPixels(ImageInfo(width, height, ColorType.RGBA_8888, ColorAlphaType.PREMUL))
    image.readPixels(pixels, 0, 0)
    frame.copyPixelsFromBuffer(ByteBuffer.wrap(pixels.readPixels(pixels.imageInfo, pixels.rowBytes, 0, 0)!!))
    pixels.close()
    image.close()
    canvas.drawBitmap(frame, 0f, 0f, null)
    // Animations and effects still running ask for the next frame.
    if (scene.hasInvalidations()) postInvalidateDelayed(FRAME_MS)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val scene = sceneOrNull() ?: return false
    if (event.actionMasked == MotionEvent.ACTION_DOWN) requestFocus()
    val type = when (event.actionMasked) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> PointerEventType.Press
      MotionEvent.ACTION_MOVE -> PointerEventType.Move
      MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> PointerEventType.Release
      else -> return false
    }
    scene.sendPointerEvent(
      eventType = type,
      position = Offset(event.x, event.y),
      timeMillis = event.eventTime,
      type = PointerType.Touch,
    )
    invalidate()
    return true
  }

  /**
   * Types the characters of [event] into the composition's focused text field, as a hardware
   * keyboard does: one per key press, or a whole string for [AndroidKeyEvent.ACTION_MULTIPLE].
   */
  override fun dispatchKeyEvent(event: AndroidKeyEvent): Boolean {
    val scene = sceneOrNull() ?: return super.dispatchKeyEvent(event)
    val text = when {
      event.action == AndroidKeyEvent.ACTION_MULTIPLE && event.keyCode == AndroidKeyEvent.KEYCODE_UNKNOWN ->
        event.characters.orEmpty()
      event.action == AndroidKeyEvent.ACTION_DOWN && event.unicodeChar != 0 -> event.unicodeChar.toChar().toString()
      else -> return super.dispatchKeyEvent(event)
    }
    text.forEach { scene.sendKeyEvent(typed(it)) }
    invalidate()
    return true
  }

  private companion object {
    const val FRAME_MS = 16L

    private val keySource = java.awt.Canvas()

    /** A typed character, as desktop Compose's text fields take it: an AWT key-typed event. */
    @OptIn(InternalComposeUiApi::class)
    fun typed(char: Char) = KeyEvent(
      Key(0),
      KeyEventType.Unknown,
      char.code,
      nativeEvent = java.awt.event.KeyEvent(keySource, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, char),
    )
  }
}
