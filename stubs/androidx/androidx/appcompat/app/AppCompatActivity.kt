// Stand-in for androidx.appcompat's AppCompatActivity (appcompat is not served for the JVM): the
// ComponentActivity that the app's Activities extend; the platform theme draws its widgets.
package androidx.appcompat.app

import androidx.activity.ComponentActivity

/** The base of the app's Activities: a [ComponentActivity]. */
public open class AppCompatActivity : ComponentActivity()
