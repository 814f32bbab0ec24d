// Stand-in for androidx.core-ktx's CharSequence.toSpanned (not served for the JVM), over
// Android's SpannedString.
package androidx.core.text

import android.text.Spanned
import android.text.SpannedString

/** This text as a [Spanned], keeping its spans; a plain string gets none. */
fun CharSequence.toSpanned(): Spanned = SpannedString.valueOf(this)
