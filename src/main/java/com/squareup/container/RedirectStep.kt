package com.squareup.container

import shadow.flow.History

/** One step of the legacy container's traversal pipeline: may send a traversal elsewhere. */
fun interface RedirectStep {
  /** Where a traversal to [destination] goes instead, or null to let it go there. */
  fun maybeRedirect(destination: History): History?
}
