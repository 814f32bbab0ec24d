/*
 * Renders the text input of a combobox in one of two forms, search or select. Each variant stores
 * its own callbacks and keyboard settings, while the caller supplies the shared per-composition
 * state: query, tags, interaction source, read-only flag, dropdown state, modifier and style. A
 * caller picks a variant and invokes its Content, which merges the stored configuration with that
 * shared state and hands everything to the matching field composable.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.DropdownState
import com.squareup.ui.market.core.components.error.ErrorState
import com.squareup.ui.market.core.theme.styles.MarketComboboxStyle
import kotlinx.collections.immutable.ImmutableList

/**
 * Sealed, so Search and Select are the only variants and a `when` over them can be exhaustive
 * without an else branch.
 */
internal sealed class InputType {

  /**
   * Represents a search input type for a MarketCombobox with configurable search-specific actions
   * and properties.
   */
  data class Search(
    private val onSearchKeyPress: (() -> Unit)? = null,
    private val onBackArrowPress: (() -> Unit)? = null,
    private val onCancelPressed: (() -> Unit)? = null,
    private val keyboardActions: KeyboardActions? = null,
    private val keyboardOptions: KeyboardOptions = KeyboardDefaults.options()
        .copy(imeAction = ImeAction.Search),
  ) : InputType() {

    /**
     * The dropdownState parameter exists only to satisfy the shared signature; the search field
     * never receives it.
     */
    @Composable
    override fun Content(
      query: TextFieldValue,
      onValueChange: (TextFieldValue) -> Unit,
      tags: ImmutableList<TagData>?,
      interactionSource: MutableInteractionSource,
      readOnly: Boolean,
      dropdownState: DropdownState,
      modifier: Modifier,
      style: MarketComboboxStyle,
    ) {
      // The read-only flag becomes disabled here, whereas Select forwards it as readOnly. Unless a
      // caller overrides keyboardOptions, the IME action is Search.
      MarketComboboxSearchField(
        query = query,
        onQueryChange = onValueChange,
        modifier = modifier,
        tags = tags,
        onSearchKeyPress = onSearchKeyPress,
        onBackArrowPress = onBackArrowPress,
        onCancelPressed = onCancelPressed,
        keyboardActions = keyboardActions,
        keyboardOptions = keyboardOptions,
        disabled = readOnly,
        interactionSource = interactionSource,
        style = style,
      )
    }
  }

  /**
   * Represents a select input type for a MarketCombobox with configurable select-specific actions
   * and properties.
   */
  data class Select(
    val label: String,
    val showChevron: Boolean,
    val error: ErrorState = ErrorState.None,
    val keyboardActions: KeyboardActions = KeyboardActions.Default,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  ) : InputType() {

    @Composable
    override fun Content(
      query: TextFieldValue,
      onValueChange: (TextFieldValue) -> Unit,
      tags: ImmutableList<TagData>?,
      interactionSource: MutableInteractionSource,
      readOnly: Boolean,
      dropdownState: DropdownState,
      modifier: Modifier,
      style: MarketComboboxStyle,
    ) {
      // takeIf yields null when showChevron is false, so the select field gets no dropdown state;
      // with showChevron true the caller's state passes through unchanged. The label is shown as
      // the placeholder.
      MarketComboboxSelectField(
        query = query,
        onQueryChange = onValueChange,
        placeholder = label,
        dropdownState = dropdownState.takeIf { showChevron },
        modifier = modifier,
        tags = tags,
        errorState = error,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        readOnly = readOnly,
        interactionSource = interactionSource,
        style = style,
      )
    }
  }

  /**
   * Both variants implement this signature, so a caller can render either one with the same
   * arguments.
   */
  @Composable
  internal abstract fun Content(
    query: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    tags: ImmutableList<TagData>?,
    interactionSource: MutableInteractionSource,
    readOnly: Boolean,
    dropdownState: DropdownState,
    modifier: Modifier,
    style: MarketComboboxStyle,
  )
}
