// Stand-in for the Workflow UI library's AndroidScreen: a screen that names its own view factory.
package com.squareup.workflow1.ui

/** A [Screen] shown by its own [viewFactory], unless the environment's [ViewRegistry] has one. */
public interface AndroidScreen<S : AndroidScreen<S>> : Screen {
  public val viewFactory: ScreenViewFactory<S>
}
