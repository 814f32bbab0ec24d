// Stand-in for LeakCanary's `leakcanary.ObjectWatcher` (a library of the app's maker, not used
// here): holds weak references to objects that are expected to be garbage collected, dropping each
// one once the collector has cleared it.
package leakcanary

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** Watches objects that should become weakly reachable. */
class ObjectWatcher {
  private val queue = ReferenceQueue<Any>()
  private val watched = mutableMapOf<Reference<*>, String>()

  /** Watches [watchedObject], which should soon be weakly reachable; [description] says why. */
  @Synchronized
  fun expectWeaklyReachable(watchedObject: Any, description: String) {
    generateSequence { queue.poll() }.forEach { watched.remove(it) }
    watched[WeakReference(watchedObject, queue)] = description
  }
}
