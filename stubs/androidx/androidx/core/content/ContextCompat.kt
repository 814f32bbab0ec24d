// Stand-in for androidx.core's ContextCompat (not served for the JVM): the members this app
// calls, over Android's own Context.
package androidx.core.content

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/** Context helpers that work the same on every Android version. */
object ContextCompat {
  @JvmStatic @ColorInt
  fun getColor(context: Context, @ColorRes id: Int): Int = context.getColor(id)
}
