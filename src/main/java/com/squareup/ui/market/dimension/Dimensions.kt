package com.squareup.ui.market.dimension

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.squareup.ui.model.resources.DimenModel

/** This length in Compose's density-independent pixels. */
fun DimenModel.toComposeDp(): Dp = value.dp

/** This length in Compose's scaled pixels, for text. */
fun DimenModel.toComposeSp(): TextUnit = value.sp
