package com.squareup.container.inversion

import com.squareup.workflow1.ui.Screen
import mortar.MortarScope

/** A rendering of the legacy root workflow: [rendering], shown while [workflowScope] lives. */
class LegacyRootRendering<out T : Screen>(
  val workflowScope: MortarScope,
  val rendering: T,
)
