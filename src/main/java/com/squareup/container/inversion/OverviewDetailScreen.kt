package com.squareup.container.inversion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.compose.ComposeScreen

/** Shows [overview] beside [detail], which takes two thirds of the width. */
class OverviewDetailScreen(
  val overview: Screen,
  val detail: Screen,
) : ComposeScreen {
  /** The same screen with [transform] of both panes. */
  fun map(transform: (Screen) -> Screen): OverviewDetailScreen = OverviewDetailScreen(transform(overview), transform(detail))

  @Composable override fun Content() {
    Row {
      Box(Modifier.weight(1f).fillMaxHeight()) { PosWorkflowRendering(overview) }
      Box(Modifier.weight(2f).fillMaxHeight()) { PosWorkflowRendering(detail) }
    }
  }
}
