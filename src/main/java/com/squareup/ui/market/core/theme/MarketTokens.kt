package com.squareup.ui.market.core.theme

/**
 * Market's colour tokens (0xAARRGGBB, and opacities from 0 to 1) for the light theme.
 */
data class MarketColorTokens(
  val coreSurface20Color: Long = 0xFFFFFFFF,
  val coreText10Color: Long = 0xE5000000,
  val coreText20Color: Long = 0x8C000000,
  val coreFill40Color: Long = 0x0D000000,
  val coreDivider20Color: Long = 0x1A000000,
  val coreEmphasisFillColor: Long = 0xFF006AFF,
  val coreEmphasisTextColor: Long = 0xFF005AD9,
  val coreCriticalTextColor: Long = 0xFFBF0020,
  val inlineSectionHeaderTextLinkColor: Long = 0xFF005AD9,
  val modalPopoverBackgroundColor: Long = 0xFFFFFFFF,
  val stickySectionHeaderBackgroundColor: Long = 0xFFFFFFFF,
  val stickySectionHeaderSeparatorColor: Long = 0x1A000000,
  val stickySectionHeaderTextColor: Long = 0xE5000000,
  val stickySectionHeaderTextLinkNormalStateOpacity: Float = 1f,
  val stickySectionHeaderTextLinkDisabledStateOpacity: Float = 0.3f,
  val stickySectionHeaderTextLinkPressedStateOpacity: Float = 0.7f,
  val stickySectionHeaderTextLinkHoverStateOpacity: Float = 0.85f,
)

/**
 * Market's size tokens, in density-independent (or, for text, scaled) pixels.
 */
data class MarketDimenTokens(
  val coreHorizontalSizeClassRegularThreshold: Int = 600,
  val coreMetricsSpacing100: Int = 8,
  val coreMetricsSpacing200: Int = 16,
  val coreRadius10: Int = 6,
  val inlineSectionHeader10TextLinkTextLeading: Int = 22,
  val inlineSectionHeader10TextLinkTextSize: Int = 14,
  val inlineSectionHeader10TextLinkVerticalPadding: Int = 4,
  val modalPartialMediumViewportHorizontalPaddingSize: Int = 32,
  val modalPartialMediumViewportHorizontalScreenBufferSize: Int = 32,
  val modalPartialMediumViewportVerticalPaddingSize: Int = 32,
  val modalPartialMediumViewportVerticalScreenBufferSize: Int = 32,
  val modalPartialMediumViewportWidth: Int = 600,
  val modalPartialNarrowViewportHorizontalPaddingSize: Int = 16,
  val modalPartialNarrowViewportHorizontalScreenBufferSize: Int = 0,
  val modalPartialNarrowViewportVerticalPaddingSize: Int = 16,
  val modalPartialNarrowViewportVerticalScreenBufferSize: Int = 0,
  val modalPopoverBorderRadius: Int = 12,
  val modalPopoverWideViewportMinWidthSize: Int = 320,
  val stickySectionHeaderHorizontalSpacing: Int = 16,
  val stickySectionHeaderSeparatorHeight: Int = 1,
  val stickySectionHeaderTextLeading: Int = 22,
  val stickySectionHeaderTextSize: Int = 14,
  val stickySectionHeaderVerticalPadding: Int = 8,
)

/**
 * Market's motion tokens: easings as `cubic-bezier(...)` and durations in milliseconds.
 */
data class MarketAnimationTokens(
  val modalDialogAnimationEnterTransitionDuration: Int = 240,
  val modalDialogAnimationEnterTransitionEasing: String = "cubic-bezier(0.0, 0.0, 0.2, 1.0)",
  val modalDialogAnimationExitTransitionDuration: Int = 160,
  val modalDialogAnimationExitTransitionEasing: String = "cubic-bezier(0.4, 0.0, 1.0, 1.0)",
  val modalPartialAnimationEnterTransitionDuration: Int = 300,
  val modalPartialAnimationEnterTransitionEasing: String = "cubic-bezier(0.2, 0.0, 0.0, 1.0)",
  val modalPartialAnimationExitTransitionDuration: Int = 200,
  val modalPartialAnimationExitTransitionEasing: String = "cubic-bezier(0.4, 0.0, 1.0, 1.0)",
)
