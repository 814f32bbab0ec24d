package com.squareup.ui.market.components.defaults

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/** The keyboard Market text fields ask for unless told otherwise. */
object KeyboardDefaults {
  fun options() = KeyboardOptions(
    capitalization = KeyboardCapitalization.Sentences,
    keyboardType = KeyboardType.Text,
    imeAction = ImeAction.Done,
  )
}
