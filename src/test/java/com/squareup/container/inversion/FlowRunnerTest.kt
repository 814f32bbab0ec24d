/*
 * Checks that a FlowRunner publishes the flow's histories only while it is started, and that a
 * restart picks up what changed while it was stopped.
 */
package com.squareup.container.inversion

import org.junit.Assert.assertEquals
import org.junit.Test
import shadow.flow.Flow
import shadow.flow.History

class FlowRunnerTest {
  @Test fun traversalsWaitWhileStoppedAndFollowTheFlowAfterStart() {
    val flow = Flow(History.single("a"))
    val runner = FlowRunner(flow, "test")
    val histories = mutableListOf<List<Any>>()
    // Completes each traversal, as a container does once it shows the destination.
    runner.nextTraversal.subscribe { (_, callback) -> callback.onTraversalCompleted() }
    runner.nextHistory.subscribe { histories += it.toList() }

    runner.start()
    flow.set("b")
    runner.stop()
    flow.set("c")
    // "c" was set while the runner was stopped, so nothing was published for it.
    assertEquals(listOf(listOf("a"), listOf("a", "b")), histories)

    runner.start()
    flow.set("a")
    // After the restart, the pending [a, b, c] comes out first; setting "a" again then gives back
    // the one-key history.
    assertEquals(listOf(listOf("a"), listOf("a", "b"), listOf("a", "b", "c"), listOf("a")), histories)
  }
}
