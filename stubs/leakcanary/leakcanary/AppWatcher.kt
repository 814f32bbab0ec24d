// Stand-in for LeakCanary's `leakcanary.AppWatcher` (a library of the app's maker, not used here):
// the app's one ObjectWatcher.
package leakcanary

/** The application-wide object watcher. */
object AppWatcher {
  val objectWatcher: ObjectWatcher = ObjectWatcher()
}
