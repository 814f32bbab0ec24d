// Stand-in for appcompat's AppCompatEditText (not served for the JVM): Android's EditText, which
// already draws with the platform's own tinting.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** An [EditText] as appcompat names it. */
open class AppCompatEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.editTextStyle,
) : EditText(context, attrs, defStyleAttr)
