// Stand-in for Android Compose's LocalContext and LocalView, which desktop Compose lacks. ComposeView
// provides both.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf

/** The Android [Context] of the view hosting the composition. */
public val LocalContext = staticCompositionLocalOf<Context> { error("LocalContext: not inside a ComposeView") }

/** The Android [View] hosting the composition. */
public val LocalView = staticCompositionLocalOf<View> { error("LocalView: not inside a ComposeView") }
