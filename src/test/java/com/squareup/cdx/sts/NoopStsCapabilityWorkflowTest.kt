/*
 * Runs the app graph's STS capability workflow in a scope owned by the test and checks that its
 * first rendering is true. Cancelling the scope in finally stops the workflow runtime even when
 * the assertion fails.
 */
package com.squareup.cdx.sts

import com.squareup.sdk.mobilepayments.builder.appGraph
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NoopStsCapabilityWorkflowTest {
  @Test fun appsStsCheckRendersCapable() {
    val scope = CoroutineScope(Job())
    try {
      val renderings = renderWorkflowIn(RuntimeEnvironment.getApplication().appGraph.stsCapabilityWorkflow, scope)
      assertTrue(renderings.value)
    } finally {
      scope.cancel()
    }
  }
}
