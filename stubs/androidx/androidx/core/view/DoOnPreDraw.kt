// Stand-in for androidx.core-ktx's View.doOnPreDraw (not served for the JVM), over Android's
// ViewTreeObserver.
package androidx.core.view

import android.view.View
import android.view.ViewTreeObserver

/** Runs [action] once, just before the view is next drawn. */
fun View.doOnPreDraw(action: (View) -> Unit) {
  val view = this
  viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
      view.viewTreeObserver.removeOnPreDrawListener(this)
      action(view)
      return true
    }
  })
}
