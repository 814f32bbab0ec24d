package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/** Which side of its column a table cell's text keeps to. */
enum class CellAlignment { START, END }

/** [value] when this is true, else null. */
fun <T> Boolean.ifTrue(value: T): T? = if (this) value else null

private fun CellAlignment.toTextAlign() = if (this == CellAlignment.START) TextAlign.Start else TextAlign.End

/** What a table's header row draws its cells with. */
class MarketTableHeaderRowScope internal constructor() {
  /** A column title. */
  @Composable
  fun Cell(content: TextValue, modifier: Modifier, alignment: CellAlignment) {
    MarketText(content, labelStyle(MarketLabelType.HEADING_10), modifier.padding(8.dp), textAlign = alignment.toTextAlign())
  }
}

/** What a table's body rows draw their cells with. */
class MarketTableBodyRowScope internal constructor() {
  /** A cell's text, with an optional badge above it and a smaller [subtext] below. */
  @Composable
  fun TextCell(
    content: TextValue,
    modifier: Modifier,
    alignment: CellAlignment,
    subtext: TextValue? = null,
    topBadgeLabel: TextValue? = null,
  ) {
    val horizontal = if (alignment == CellAlignment.START) Alignment.Start else Alignment.End
    Column(modifier.padding(8.dp), horizontalAlignment = horizontal, verticalArrangement = Arrangement.spacedBy(2.dp)) {
      topBadgeLabel?.let {
        val tokens = MarketContext.marketStylesheet().colorTokens
        MarketText(
          it,
          labelStyle(MarketLabelType.MEDIUM_30),
          Modifier.background(Color(tokens.coreFill40Color), RoundedCornerShape(4.dp)).padding(horizontal = 4.dp),
        )
      }
      MarketText(content, labelStyle(MarketLabelType.PARAGRAPH_30), textAlign = alignment.toTextAlign())
      subtext?.let {
        val style = labelStyle(MarketLabelType.PARAGRAPH_30)
        MarketText(it, style.copy(textColor = style.textColor.copy(normal = style.textColor.disabled)))
      }
    }
  }
}

/** The rows of the design preview's table. */
object PreviewMarketTable {
  data class Person(
    val name: String,
    val email: String,
    val phoneNumber: String,
    val company: String,
    val state: String,
    val streetName: String,
  )
}
