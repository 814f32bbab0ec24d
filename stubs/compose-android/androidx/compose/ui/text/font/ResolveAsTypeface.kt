// Stand-in for Android Compose's FontFamily.Resolver.resolveAsTypeface (desktop Compose resolves
// to Skia typefaces, which Android views cannot draw with): the generic family, weight and style
// resolved by Android's own Typeface.
package androidx.compose.ui.text.font

import android.graphics.Typeface
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** The Android typeface for these font parameters. */
fun FontFamily.Resolver.resolveAsTypeface(
  fontFamily: FontFamily? = null,
  fontWeight: FontWeight = FontWeight.Normal,
  fontStyle: FontStyle = FontStyle.Normal,
  fontSynthesis: FontSynthesis = FontSynthesis.All,
): State<Typeface> {
  val family = when (fontFamily) {
    FontFamily.Serif -> Typeface.SERIF
    FontFamily.Monospace -> Typeface.MONOSPACE
    else -> Typeface.SANS_SERIF
  }
  return mutableStateOf(Typeface.create(family, fontWeight.weight, fontStyle == FontStyle.Italic))
}
