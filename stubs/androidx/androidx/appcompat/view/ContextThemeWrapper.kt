// Stand-in for appcompat's ContextThemeWrapper (not served for the JVM): Android's own
// ContextThemeWrapper.
package androidx.appcompat.view

import android.content.Context

/** A context that reads its theme attributes from [themeResId]. */
open class ContextThemeWrapper(
  base: Context,
  themeResId: Int,
) : android.view.ContextThemeWrapper(base, themeResId)
