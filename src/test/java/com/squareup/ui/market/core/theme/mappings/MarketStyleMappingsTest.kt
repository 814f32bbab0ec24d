/*
 * Checks the overlay and section-header style mappings against a default MarketStylesheet. Each
 * test maps one style and compares chosen fields with fixed values, and the sheet is built once
 * per test instance and only read.
 */
package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.internal.annotations.InternalMarketApi
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.mappings.overlays.PartialModalOverlayInput
import com.squareup.ui.market.core.theme.mappings.overlays.mapAnchoredOverlayStyle
import com.squareup.ui.market.core.theme.mappings.overlays.mapPartialModalOverlayStyle
import com.squareup.ui.market.core.theme.styles.overlays.ModalWidth
import com.squareup.ui.market.core.theme.styles.overlays.OverlayAppearDirection
import com.squareup.ui.model.resources.mdp
import com.squareup.ui.model.resources.msp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(InternalMarketApi::class)
class MarketStyleMappingsTest {
  private val sheet = MarketStylesheet()

  @Test fun stickySectionHeaderTakesItsTokens() {
    val style = mapStickySectionHeaderStyle(sheet)
    // The size is compared as a scaled value, 14.msp, not as a raw number.
    assertEquals(14.msp, style.textStyle.textStyle.textSize.size)
    assertEquals(MarketColor(sheet.colorTokens.stickySectionHeaderBackgroundColor), style.backgroundColor)
    val link = style.actionLinkStyle
    assertEquals(MarketTextAlignment.End, link.textAlignment)
    // Every link state is the link colour at its own opacity: 30 % of 0xFF is 0x4C.
    assertEquals(MarketColor(0xFF005AD9), link.color.normal)
    assertEquals(MarketColor(0x4C005AD9), link.color.disabled)
  }

  @Test fun partialModalFillsNarrowScreensAndIsFixedFromTheRegularWidth() {
    // The input passes forceFullHeight false, yet the base layout reports true, and only the
    // wide-screen behaviour below turns it off.
    val style = mapPartialModalOverlayStyle(sheet, PartialModalOverlayInput(forceFullHeight = false))
    assertEquals(ModalWidth.Fill, style.layoutStyle.width)
    assertTrue(style.layoutStyle.forceFullHeight)
    assertEquals(OverlayAppearDirection.BOTTOM, style.layoutStyle.animationConfig.appearDirection)
    // single() fails unless there is exactly one width behaviour. The pair is the threshold width
    // and the layout that applies from that width on.
    val (threshold, regular) = style.sheetBehaviors.single()
    assertEquals(600.mdp, threshold)
    assertEquals(ModalWidth.Fixed(600.mdp), regular.width)
    assertFalse(regular.forceFullHeight)
    // The enter easing is kept as four numbers and is compared in order.
    assertEquals(listOf(0.2f, 0f, 0f, 1f), regular.animationConfig.enterAnimation.easing)
  }

  @Test fun anchoredOverlayHasOneFixedLayout() {
    val style = mapAnchoredOverlayStyle(sheet)
    // With no start placement and no width behaviours, the anchored overlay uses the same 320-wide
    // layout at every width.
    assertEquals(null, style.startYPlacement)
    assertTrue(style.sheetBehaviors.isEmpty())
    assertEquals(ModalWidth.Fixed(320.mdp), style.layoutStyle.width)
    // The enter duration is in milliseconds.
    assertEquals(240, style.layoutStyle.animationConfig.enterAnimation.durationMs)
  }
}
