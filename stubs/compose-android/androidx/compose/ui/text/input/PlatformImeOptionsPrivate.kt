// Stand-in for Android Compose's PlatformImeOptions.privateImeOptions: desktop Compose's
// PlatformImeOptions carries no private IME options, so there are none to read.
package androidx.compose.ui.text.input

/** The private IME options to hand the keyboard; desktop Compose has none. */
val PlatformImeOptions.privateImeOptions: String? get() = null
