// Stand-in for the papa library's SafeTrace (its maker's artifact is not used): trace sections
// over Android's own android.os.Trace.
package papa

import android.os.Trace

/** Trace sections that cost nothing while no trace is being recorded. */
object SafeTrace {
  @JvmStatic
  fun isCurrentlyTracing(): Boolean = Trace.isEnabled()

  @JvmStatic
  fun beginSection(label: String) {
    // Android refuses section names longer than 127 characters.
    Trace.beginSection(label.take(127))
  }

  @JvmStatic
  fun endSection() {
    Trace.endSection()
  }
}
