// Stand-in for androidx.activity's OnBackPressedCallback (androidx.activity is not served for the
// JVM): a back-press handler that an OnBackPressedDispatcher calls while it is enabled.
package androidx.activity

/**
 * Handles back presses given to the [OnBackPressedDispatcher]s it was added to, while [isEnabled].
 */
public abstract class OnBackPressedCallback(enabled: Boolean) {
  /** Whether this callback takes back presses; a disabled one is passed over. */
  public open var isEnabled: Boolean = enabled

  internal val dispatchers = mutableListOf<OnBackPressedDispatcher>()

  /** Called for a back press while this is the most recently added enabled callback. */
  public abstract fun handleOnBackPressed()

  /** Removes this callback from every dispatcher it was added to. */
  public fun remove() {
    dispatchers.toList().forEach { it.removeCallback(this) }
  }
}
