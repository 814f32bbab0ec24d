// Stand-in for the Workflow UI library's EnvironmentScreen: a screen shown with extra environment.
package com.squareup.workflow1.ui

/** Shows [content] with [environment] added to the environment it is shown in. */
public class EnvironmentScreen<out C : Screen>(
  override val content: C,
  public val environment: ViewEnvironment = ViewEnvironment.EMPTY,
) : Wrapper<Screen, C>, Screen {
  override fun <D : Screen> map(transform: (C) -> D): EnvironmentScreen<D> =
    EnvironmentScreen(transform(content), environment)
}

/** This screen shown with [environment]; an [EnvironmentScreen] gets the two merged. */
public fun Screen.withEnvironment(environment: ViewEnvironment = ViewEnvironment.EMPTY): EnvironmentScreen<*> =
  when (this) {
    is EnvironmentScreen<*> -> EnvironmentScreen(content, this.environment + environment)
    else -> EnvironmentScreen(this, environment)
  }
