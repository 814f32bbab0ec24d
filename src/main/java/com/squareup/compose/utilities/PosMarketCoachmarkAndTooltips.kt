/*
 * Wraps the Market coachmark and tooltip builders so that neither is created while the workflow
 * ViewEnvironment says a modal covers this screen. The coachmark reads the environment from
 * LocalWorkflowEnvironment, while the tooltip takes it as an argument. Each returns null when
 * covered, and otherwise passes its arguments straight through and returns the Market result.
 */
package com.squareup.compose.utilities

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.components.MarketDialogRunnerLink
import com.squareup.ui.market.components.MarketTooltip
import com.squareup.ui.market.components.MarketTooltipState
import com.squareup.ui.market.components.MarketCoachmarkState
import com.squareup.ui.market.components.coachmarkDialogStyle
import com.squareup.ui.market.components.rememberMarketCoachmark
import com.squareup.ui.market.components.rememberMarketTooltip
import com.squareup.ui.market.components.tooltipStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketAnchoredDialogStyle
import com.squareup.ui.market.core.theme.styles.MarketTooltipStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.navigation.CoveredByModal

/**
 * Reads the CoveredByModal flag from the environment; both builders check it before calling into
 * Market.
 */
private fun ViewEnvironment.isCoveredByModal(): Boolean = this[CoveredByModal]

@Composable
fun rememberPosMarketCoachmark(
  coachmarkState: MarketCoachmarkState,
  onDismiss: () -> Unit,
  dialogStyle: MarketAnchoredDialogStyle? = MarketContext.marketStylesheet().coachmarkDialogStyle(),
  content: @Composable () -> Unit
): MarketDialogRunnerLink? {
  // Coachmarks are not presented while another modal covers this screen.
  val viewEnvironment = LocalWorkflowEnvironment.current
  // Because the Market call is skipped in this branch, whatever it remembers leaves the
  // composition while the screen is covered and starts fresh once it is uncovered.
  return if (viewEnvironment.isCoveredByModal()) {
    null
  } else {
    rememberMarketCoachmark(
      coachmarkState = coachmarkState,
      onDismiss = onDismiss,
      dialogStyle = dialogStyle,
      content = content
    )
  }
}

@Composable
fun rememberPosMarketTooltip(
  viewEnvironment: ViewEnvironment,
  tooltipState: MarketTooltipState,
  description: TextValue,
  modifier: Modifier = Modifier,
  primaryTextLink: MarketTooltip.Accessory.TextLink? = null,
  secondaryTextLink: MarketTooltip.Accessory.TextLink? = null,
  onDismiss: (() -> Unit)? = null,
  style: MarketTooltipStyle? = MarketContext.marketStylesheet().tooltipStyle()
): MarketDialogRunnerLink? {
  // Tooltips are not presented while another modal covers this screen.
  return if (viewEnvironment.isCoveredByModal()) {
    null
  } else {
    // When the caller leaves style out, it comes from the Market stylesheet of the current
    // MarketContext; an explicit null is forwarded unchanged.
    rememberMarketTooltip(
      tooltipState = tooltipState,
      description = description,
      modifier = modifier,
      primaryTextLink = primaryTextLink,
      secondaryTextLink = secondaryTextLink,
      onDismiss = onDismiss,
      style = style
    )
  }
}
