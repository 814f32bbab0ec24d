package com.squareup.ui.market.components.swipeable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The row content of the sample swipe row: a plain row of text on white.
internal val MarketSwipeActionsSampleContent: @Composable () -> Unit = {
  BasicText("Swipe to edit", Modifier.fillMaxWidth().background(Color.White).padding(16.dp))
}
