package com.squareup.sdk.mobilepayments.marketui.composable.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.compose.ScreenComposableFactory

/**
 * Shows a status: its glyph, amount, title and subtitle, then the buttons it offers, retry above
 * cancel.
 */
val genericPaymentStatusMarketScreenFactory: ScreenComposableFactory<GenericStatusScreen> =
  marketScreenComposableFactory(GenericStatusScreen::class) { screen, _ ->
    PaymentColumn {
      GlyphPlaceholder(screen.glyph)
      if (screen.formattedAmount.isNotEmpty()) PaymentText(screen.formattedAmount, 32, FontWeight.Bold)
      screen.breakdown?.let { PaymentText(it.text(), 14) }
      PaymentText(screen.title.text(), 22, FontWeight.Medium)
      PaymentText(screen.subtitle.text(), 16)
      screen.thankYouMessage?.let { PaymentText(it.text(), 16) }
      screen.retry?.let { PaymentButton(it.text.text(), it.onRetry) }
      screen.cancel?.let { PaymentButton(it.text.text(), it.onCancel) }
    }
  }

/** Shows a choice: its title, then each item as a button that picks it, then cancel. */
val selectionMarketScreenFactory: ScreenComposableFactory<MobilePaymentsSdkScreen.SelectionScreen> =
  marketScreenComposableFactory(MobilePaymentsSdkScreen.SelectionScreen::class) { screen, _ ->
    PaymentColumn {
      PaymentText(screen.title.text(), 22, FontWeight.Medium)
      screen.items.forEachIndexed { index, item -> PaymentButton(item.text(), { screen.onSelected(index) }) }
      val cancel = screen.cancel.text.text()
      // An empty cancel text still cancels: the button then shows the platform's word for it.
      PaymentButton(cancel.ifEmpty { LocalContext.current.getString(android.R.string.cancel) }, screen.cancel.onCancel)
    }
  }

/** The column every payment screen lays its parts in, centered. */
@Composable
internal fun PaymentColumn(content: @Composable () -> Unit) {
  Column(
    Modifier.fillMaxSize().background(Color.White).padding(24.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) { content() }
}

@Composable
internal fun PaymentText(text: CharSequence, size: Int, weight: FontWeight = FontWeight.Normal) {
  BasicText(
    text.toString(),
    style = TextStyle(color = Color(0xFF1A1A1A), fontSize = size.sp, fontWeight = weight, textAlign = TextAlign.Center),
  )
}

@Composable
internal fun PaymentButton(label: CharSequence, onClick: () -> Unit, modifier: Modifier = Modifier.fillMaxWidth()) {
  MarketButton(TextValue(label.toString()), onClick, modifier)
}

@Composable
internal fun TextModel<CharSequence>.text(): CharSequence = evaluate(LocalContext.current)

/**
 * The glyph's picture, a plain shape until art exists: a circle for results (green approved, red
 * error, grey loading), a rounded card for what to do with the card (blue insert, teal tap,
 * purple swipe).
 */
@Composable
private fun GlyphPlaceholder(glyph: Glyph) {
  val (color, shape) = when (glyph) {
    Glyph.APPROVED -> Color(0xFF1E8E3E) to CircleShape
    Glyph.ERROR -> Color(0xFFD93025) to CircleShape
    Glyph.LOADING -> Color(0xFF9AA0A6) to CircleShape
    Glyph.CHIP_CARD -> Color(0xFF1A73E8) to RoundedCornerShape(8.dp)
    Glyph.TAP_CARD -> Color(0xFF12A4AF) to RoundedCornerShape(8.dp)
    Glyph.SWIPE_CARD, Glyph.SWIPE_CARD_SWIPING -> Color(0xFF8430CE) to RoundedCornerShape(8.dp)
  }
  Box(Modifier.size(64.dp).background(color, shape))
}
