package com.squareup.ui.market.core.theme.styles.overlays

import com.squareup.ui.market.core.animation.MarketAnimation
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import kotlinx.collections.immutable.ImmutableList

/**
 * A modal overlay: its [layoutStyle], and [sheetBehaviors] giving the layout from each screen
 * width threshold up.
 */
data class MarketModalOverlayStyle(
  val startYPlacement: OverlayStartYPlacement?,
  val sheetBehaviors: ImmutableList<Pair<DimenModel, MarketModalOverlayLayoutStyle>>,
  val layoutStyle: MarketModalOverlayLayoutStyle,
  val drawScrim: DimenModel? = null,
)

/** Where a modal sheet sits and how it looks and moves. */
data class MarketModalOverlayLayoutStyle(
  val marginPadding: FourDimenModel,
  val innerContentPadding: FourDimenModel,
  val width: ModalWidth,
  val forceFullHeight: Boolean,
  val backgroundStyle: RectangleStyle,
  val animationConfig: ModalAnimation,
)

/** How a modal sheet enters and leaves. */
data class ModalAnimation(
  val appearDirection: OverlayAppearDirection? = null,
  val verticallyCorrectingScroll: Boolean,
  val enterAnimation: MarketAnimation,
  val exitAnimation: MarketAnimation,
)

/** A modal sheet's width. */
sealed interface ModalWidth {
  data class Fixed(val width: DimenModel) : ModalWidth

  data object Fill : ModalWidth
}

/** The screen edge a modal sheet slides in from. */
enum class OverlayAppearDirection { BOTTOM }

/** Where a modal sheet starts vertically. */
enum class OverlayStartYPlacement { TOP }
