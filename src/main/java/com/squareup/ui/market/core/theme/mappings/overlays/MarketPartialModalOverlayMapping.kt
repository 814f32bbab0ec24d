/*
 * Builds the partial modal overlay style, made of a default narrow-viewport layout plus one
 * width-keyed layout for the regular size class. The default fills the width, forces full height,
 * has square corners and appears from the bottom. The keyed layout uses a fixed width, 12 dp
 * corners, medium-viewport buffers and padding, and takes its full-height flag from the caller's
 * PartialModalOverlayInput. Both layouts share one enter animation and one exit animation built
 * from the partial modal tokens.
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
import com.squareup.ui.market.core.theme.styles.overlays.OverlayAppearDirection
import com.squareup.ui.market.core.theme.styles.overlays.OverlayStartYPlacement
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

import kotlinx.collections.immutable.persistentListOf

/**
 * The input affects only the regular-width layout; the narrow default sets forceFullHeight to true
 * whatever the input says.
 */
@InternalMarketApi
public fun mapPartialModalOverlayStyle(
  sheet: MarketStylesheet,
  input: PartialModalOverlayInput,
): MarketModalOverlayStyle = with(sheet) {
  // Built once and passed to both layouts, so both animate in with the same curve and duration.
  val enterAnimation = MarketAnimation(
    easing =
      animationTokens.modalPartialAnimationEnterTransitionEasing
        .getBezierPoints(),
    durationMs =
      animationTokens.modalPartialAnimationEnterTransitionDuration,
  )
  // Shared by both layouts in the same way as the enter animation.
  val exitAnimation = MarketAnimation(
    easing =
      animationTokens.modalPartialAnimationExitTransitionEasing
        .getBezierPoints(),
    durationMs =
      animationTokens.modalPartialAnimationExitTransitionDuration,
  )
  // Each entry pairs a width threshold with a layout; the only threshold here is the regular
  // horizontal size class token. With the default input, forceFullHeight is false, so this layout
  // does not force full height, while the narrow default does.
  val behaviors =
    arrayOf(
      dimenTokens.coreHorizontalSizeClassRegularThreshold.mdp to
        MarketModalOverlayLayoutStyle(
          marginPadding =
            FourDimenModel.of(
              horizontal = dimenTokens.modalPartialMediumViewportHorizontalScreenBufferSize.mdp,
              vertical = dimenTokens.modalPartialMediumViewportVerticalScreenBufferSize.mdp,
            ),
          innerContentPadding =
            FourDimenModel.of(
              horizontal = dimenTokens.modalPartialMediumViewportHorizontalPaddingSize.mdp,
              vertical = dimenTokens.modalPartialMediumViewportVerticalPaddingSize.mdp,
            ),
          width =
            ModalWidth.Fixed(
              dimenTokens.modalPartialMediumViewportWidth
                .mdp,
            ),
          forceFullHeight = input.forceFullHeight,
          backgroundStyle =
            RectangleStyle(
              background =
                MarketStateColors(MarketColor(sheet.colorTokens.coreSurface20Color)),
              cornerRadius =
                12.mdp,
            ),
          animationConfig = ModalAnimation(
            verticallyCorrectingScroll = true,
            enterAnimation = enterAnimation,
            exitAnimation = exitAnimation,
          ),
        ),
    )
  // The spread operator passes the array as varargs, giving an immutable persistent list with one
  // entry.
  val behaviorsList = persistentListOf(* behaviors)
  // The top-level layout is the narrow-viewport default, placed from the top; unlike the keyed
  // layout, it turns off vertical scroll correction and appears from the bottom.
  MarketModalOverlayStyle(
    sheetBehaviors = behaviorsList,
    startYPlacement = OverlayStartYPlacement.TOP,
    layoutStyle =
      MarketModalOverlayLayoutStyle(
        marginPadding =
          FourDimenModel.of(
            horizontal = dimenTokens.modalPartialNarrowViewportHorizontalScreenBufferSize.mdp,
            vertical = dimenTokens.modalPartialNarrowViewportVerticalScreenBufferSize.mdp,
          ),
        innerContentPadding =
          FourDimenModel.of(
            horizontal = dimenTokens.modalPartialNarrowViewportHorizontalPaddingSize.mdp,
            vertical = dimenTokens.modalPartialNarrowViewportVerticalPaddingSize.mdp,
          ),
        width = ModalWidth.Fill,
        forceFullHeight = true,
        backgroundStyle =
          RectangleStyle(
            background =
              MarketStateColors(
                MarketColor(sheet.colorTokens.coreSurface20Color),
              ),
            cornerRadius = 0.mdp,
          ),
        animationConfig = ModalAnimation(
          appearDirection = OverlayAppearDirection.BOTTOM,
          verticallyCorrectingScroll = false,
          enterAnimation = enterAnimation,
          exitAnimation = exitAnimation,
        ),
      ),
  )
}
