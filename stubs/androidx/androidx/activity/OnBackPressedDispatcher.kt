// Stand-in for androidx.activity's OnBackPressedDispatcher (androidx.activity is not served for the
// JVM): hands a back press to the most recently added enabled callback, else to a fallback.
package androidx.activity

/**
 * Dispatches back presses to [OnBackPressedCallback]s: the most recently added enabled one takes
 * each press; with none enabled, [fallbackOnBackPressed] runs.
 */
public class OnBackPressedDispatcher(
  private val fallbackOnBackPressed: Runnable? = null,
) {
  private val callbacks = ArrayDeque<OnBackPressedCallback>()

  /** Adds [callback] as the first one to try. */
  public fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
    callbacks.addLast(onBackPressedCallback)
    onBackPressedCallback.dispatchers += this
  }

  internal fun removeCallback(callback: OnBackPressedCallback) {
    callbacks.remove(callback)
    callback.dispatchers -= this
  }

  /** Whether some added callback is enabled. */
  public fun hasEnabledCallbacks(): Boolean = callbacks.any { it.isEnabled }

  /** Gives a back press to the most recently added enabled callback, else to the fallback. */
  public fun onBackPressed() {
    val callback = callbacks.lastOrNull { it.isEnabled }
    if (callback != null) callback.handleOnBackPressed() else fallbackOnBackPressed?.run()
  }
}
