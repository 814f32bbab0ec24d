/*
 * Provides the two input fields of a combobox, both built on MarketField, with tags for the chosen
 * values drawn before the query text. The search field adds an optional back arrow, a cancel
 * action and a default handler for the search key. The select field adds a chevron bound to a
 * DropdownState. The query, the tags and the dropdown state all belong to the caller; these
 * composables only draw them and pass events back.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.internal.DropdownState
import com.squareup.ui.market.core.components.error.ErrorState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketComboboxStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

/** A chosen value a combobox shows as a tag before its query. */
data class TagData(val label: String)

/**
 * Draws each tag as a small rounded label in the style's tag colors, in one row with 4 dp between
 * tags.
 */
@Composable
private fun Tags(tags: ImmutableList<TagData>?, style: MarketComboboxStyle) {
  /**
   * With null or empty tags no Row is emitted, so nothing is added to the field's leading slot.
   */
  if (tags.isNullOrEmpty()) return
  Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
    tags.forEach {
      MarketText(
        it.label,
        labelStyle(MarketLabelType.MEDIUM_30),
        Modifier
          .background(style.tagStyle.background.normal.toComposeColor(), RoundedCornerShape(style.tagStyle.cornerRadius.toComposeDp()))
          .padding(horizontal = 6.dp, vertical = 2.dp),
      )
    }
  }
}

/**
 * A combobox's search field: a back arrow (when [onBackArrowPress]), the tags and query, and a
 * cancel button while there is a query (when [onCancelPressed]). The keyboard's search action
 * calls [onSearchKeyPress] unless [keyboardActions] say otherwise.
 */
@Composable
fun MarketComboboxSearchField(
  query: TextFieldValue,
  onQueryChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  tags: ImmutableList<TagData>? = null,
  onSearchKeyPress: (() -> Unit)? = null,
  onBackArrowPress: (() -> Unit)? = null,
  onCancelPressed: (() -> Unit)? = null,
  keyboardActions: KeyboardActions? = null,
  keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
  disabled: Boolean = false,
  interactionSource: MutableInteractionSource,
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle(),
) {
  // Passing keyboardActions replaces the default completely, and then the search key no longer
  // calls onSearchKeyPress. The back arrow is drawn before the tags. The cancel action exists only
  // when onCancelPressed is given and the query is not empty; with a query of "" the trailing slot
  // is null.
  MarketField(
    value = query,
    onValueChange = onQueryChange,
    placeholder = "Search",
    style = style.fieldStyle,
    modifier = modifier,
    enabled = !disabled,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions ?: KeyboardActions(onSearch = { onSearchKeyPress?.invoke() }),
    interactionSource = interactionSource,
    before = {
      onBackArrowPress?.let { onBack ->
        Image(MarketIcons.chevronLeft(), "Back", Modifier.size(20.dp).clickable(onClick = onBack))
      }
      Tags(tags, style)
    },
    after = onCancelPressed?.takeIf { query.text.isNotEmpty() }?.let { onCancel ->
      { MarketText("Cancel", labelStyle(MarketLabelType.MEDIUM_30), Modifier.clickable(onClick = onCancel)) }
    },
  )
}

/**
 * A combobox's select field: the tags and query with [placeholder], and, given a
 * [dropdownState], a chevron that opens and closes the dropdown.
 */
@Composable
fun MarketComboboxSelectField(
  query: TextFieldValue,
  onQueryChange: (TextFieldValue) -> Unit,
  placeholder: String,
  dropdownState: DropdownState?,
  modifier: Modifier = Modifier,
  tags: ImmutableList<TagData>? = null,
  errorState: ErrorState = ErrorState.None,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  readOnly: Boolean = false,
  interactionSource: MutableInteractionSource,
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle(),
) {
  // The trailing chevron exists only when there is a dropdownState; without one, the field has no
  // trailing slot.
  MarketField(
    value = query,
    onValueChange = onQueryChange,
    placeholder = placeholder,
    style = style.fieldStyle,
    modifier = modifier,
    readOnly = readOnly,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    interactionSource = interactionSource,
    before = { Tags(tags, style) },
    after = dropdownState?.let { state ->
      {
        // The arrow points up while the dropdown is expanded and down while it is closed,
        // following state.expanded as read during composition.
        val icon = if (state.expanded) MarketIcons.arrowUp else MarketIcons.arrowDown
        // A tap toggles the dropdown state; in this field the chevron is the only control that
        // does so.
        Image(icon(), "Toggle options", Modifier.size(20.dp).clickable { state.toggle() })
      }
    },
  )
}
