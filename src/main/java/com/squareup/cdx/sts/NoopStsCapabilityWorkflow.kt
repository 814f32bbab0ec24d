package com.squareup.cdx.sts

import com.squareup.dagger.LoggedInScope
import com.squareup.workflow1.StatelessWorkflow
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * This "sts capability workflow" is just a noop workflow that provides the boolean "true", as if
 * the STS capability check is successful.
 */
@ContributesBinding(LoggedInScope::class, boundType = StsCapabilityWorkflow::class)
internal object NoopStsCapabilityWorkflow : StatelessWorkflow<Unit, Unit, Boolean>(), StsCapabilityWorkflow {
  /**
   * No state, workers or actions, so this never emits output.
   */
  override fun render(
    renderProps: Unit,
    context: RenderContext
  ): Boolean {
    // Always true, whatever the props, as if the check passed.
    return true
  }
}
