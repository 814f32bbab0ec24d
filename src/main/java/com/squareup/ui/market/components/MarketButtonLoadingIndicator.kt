/*
 * Can be passed anywhere a composable AnimatedVisibilityScope lambda is expected. It draws a
 * LoadingIndicator using the activity-indicator style of the given button style. The alpha fixed
 * at construction decides whether tests can find the indicator.
 */
package com.squareup.ui.market.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle

internal class MarketButtonLoadingIndicator(
  private val style: MarketButtonStyle,
  private val loadingIndicatorAlpha: Float
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override fun invoke(
    animatedVisibilityScope: AnimatedVisibilityScope
  ) {
    LoadingIndicator(
        model = style.activityIndicatorStyle,
        // The test tag is only attached once the indicator is fully opaque
        modifier = Modifier.then(
          if (loadingIndicatorAlpha == 1f) {
            Modifier.testTag("button_loading_indicator_modifier_test_tag")
          } else {
            Modifier
          }
        )
    )
  }
}
