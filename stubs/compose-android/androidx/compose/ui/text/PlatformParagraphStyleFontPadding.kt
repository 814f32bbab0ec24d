// Stand-in for Android Compose's PlatformParagraphStyle.includeFontPadding: desktop Compose lays
// text out without font padding, so its paragraph styles never ask for it.
package androidx.compose.ui.text

/** Whether text keeps the font's extra top and bottom padding; never on desktop Compose. */
val PlatformParagraphStyle.includeFontPadding: Boolean get() = false
