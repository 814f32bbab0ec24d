/*
 * Builds the overlay style for anchored popovers from the stylesheet's dimension, color and
 * animation tokens. The result has no start Y placement and an empty list of width-keyed
 * behaviors, so its single layout style is the only one it carries. Margins and inner padding are
 * zero, the width is fixed to the wide-viewport popover minimum, and the enter and exit animations
 * reuse the modal dialog easing and duration tokens.
 */
package com.squareup.ui.market.core.theme.mappings.overlays

import com.squareup.ui.internal.annotations.InternalMarketApi
import com.squareup.ui.market.core.animation.MarketAnimation
import com.squareup.ui.market.core.animation.getBezierPoints
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.core.theme.styles.overlays.MarketModalOverlayLayoutStyle
import com.squareup.ui.market.core.theme.styles.overlays.MarketModalOverlayStyle
import com.squareup.ui.market.core.theme.styles.overlays.ModalAnimation
import com.squareup.ui.market.core.theme.styles.overlays.ModalWidth
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

import kotlinx.collections.immutable.persistentListOf

/**
 * The sheet is the receiver, so dimenTokens, colorTokens and animationTokens resolve against it,
 * and the function is a single expression that returns the new style.
 */
@InternalMarketApi
public fun mapAnchoredOverlayStyle(sheet: MarketStylesheet): MarketModalOverlayStyle = with(sheet) {
  // The background is a single state color with the popover corner radius; each animation passes
  // its easing token through getBezierPoints and pairs the result with that token's duration in
  // milliseconds.
  MarketModalOverlayStyle(
    startYPlacement = null,
    sheetBehaviors = persistentListOf(),
    layoutStyle =
      MarketModalOverlayLayoutStyle(
        marginPadding = FourDimenModel.of(0.mdp),
        innerContentPadding = FourDimenModel.of(0.mdp),
        width =
          ModalWidth.Fixed(
            dimenTokens.modalPopoverWideViewportMinWidthSize
              .mdp,
          ),
        forceFullHeight = false,
        backgroundStyle =
          RectangleStyle(
            background =
              MarketStateColors(
                MarketColor(
                  colorTokens.modalPopoverBackgroundColor,
                ),
              ),
            cornerRadius =
              dimenTokens.modalPopoverBorderRadius
                .mdp,
          ),
        animationConfig = ModalAnimation(
          verticallyCorrectingScroll = true,
          enterAnimation = MarketAnimation(
            easing =
              animationTokens.modalDialogAnimationEnterTransitionEasing
                .getBezierPoints(),
            durationMs =
              animationTokens.modalDialogAnimationEnterTransitionDuration,
          ),
          exitAnimation = MarketAnimation(
            easing =
              animationTokens.modalDialogAnimationExitTransitionEasing
                .getBezierPoints(),
            durationMs =
              animationTokens.modalDialogAnimationExitTransitionDuration,
          ),
        )
      ),
    drawScrim = 2.mdp,
  )
}
