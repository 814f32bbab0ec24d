package com.squareup.market.workflow

import androidx.compose.runtime.staticCompositionLocalOf
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher

/**
 * The back handler dispatcher of the content being composed, where a container (an overlay)
 * gives it its own; null where the host view's dispatcher applies.
 */
val LocalPosBackHandlerDispatcher = staticCompositionLocalOf<RealPosBackHandlerDispatcher?> { null }
