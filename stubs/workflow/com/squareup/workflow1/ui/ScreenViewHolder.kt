// Stand-in for the Workflow UI library's ScreenViewHolder and ScreenViewRunner: a built view and
// the code that updates it.
package com.squareup.workflow1.ui

import android.view.View

/** A [view] built by a [ScreenViewFactory], which [runner] updates with each rendering. */
public interface ScreenViewHolder<in ScreenT : Screen> {
  public val view: View

  /** The environment of the latest rendering shown. */
  public val environment: ViewEnvironment

  public val runner: ScreenViewRunner<ScreenT>
}

/** Updates a view to show a rendering. */
public fun interface ScreenViewRunner<in ScreenT : Screen> {
  public fun showRendering(rendering: ScreenT, environment: ViewEnvironment)
}

/** Shows [rendering] in this holder's view. */
public fun <ScreenT : Screen> ScreenViewHolder<ScreenT>.show(rendering: ScreenT, environment: ViewEnvironment) {
  runner.showRendering(rendering, environment)
}

/** A holder that remembers the environment of each rendering it shows through [update]. */
internal class RealScreenViewHolder<in ScreenT : Screen>(
  override val view: View,
  initialEnvironment: ViewEnvironment,
  update: ScreenViewRunner<ScreenT>,
) : ScreenViewHolder<ScreenT> {
  override var environment: ViewEnvironment = initialEnvironment
    private set

  override val runner: ScreenViewRunner<ScreenT> = ScreenViewRunner { rendering, environment ->
    this.environment = environment
    update.showRendering(rendering, environment)
  }
}
