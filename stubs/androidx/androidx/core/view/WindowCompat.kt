// Stand-in for androidx.core's WindowCompat (androidx.core is not served for the JVM): window
// settings through the platform's own calls.
package androidx.core.view

import android.view.Window

/** Window settings that older platforms reach through other calls; here the platform's own. */
public object WindowCompat {
  /** Whether the window's content is laid out inside the system bars (true) or behind them. */
  @JvmStatic
  public fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
    window.setDecorFitsSystemWindows(decorFitsSystemWindows)
  }
}
