package com.squareup.authenticator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.squareup.container.marketoverlay.MarketDialogBody
import com.squareup.pos.backhandler.PosBackHandler
import com.squareup.textdata.TextData
import com.squareup.ui.market.components.LoadingIndicator
import com.squareup.ui.market.components.LoadingState
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketField
import com.squareup.ui.market.components.MarketHeader
import com.squareup.ui.market.components.MarketText
import com.squareup.ui.market.components.dialog.MarketDialogContent
import com.squareup.ui.market.components.fieldStyle
import com.squareup.ui.market.components.labelStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.compose.ComposeScreen

// The screens of the login flow: the smallest that show what its workflows render, in Market's
// components. Typed text stays in the screen until it is submitted.

/** A named action the user can take, shown as a button or a link, with an optional [detail] line. */
data class ScreenAction(
  val label: String,
  val onClick: () -> Unit,
  val detail: TextModel<String>? = null,
)

/**
 * A form: a [title], one field per entry of [fields] (started from its value), and a primary
 * [submit] that hands over what was typed. [links] are the other ways on; [back], if any, also
 * takes the back press.
 */
data class FormScreen(
  val title: String,
  val fields: List<Field>,
  val submitLabel: String,
  val submit: (List<String>) -> Unit,
  val message: TextModel<String>? = null,
  val links: List<ScreenAction> = emptyList(),
  val back: ScreenAction? = null,
) : ComposeScreen, LayerRendering {
  /** A field: its [label], shown as the placeholder, its starting [value], and whether it is [secret]. */
  data class Field(
    val label: String,
    val value: String = "",
    val secret: Boolean = false,
    val keyboardType: KeyboardType = KeyboardType.Text,
  )

  @Composable override fun Content() {
    // Restarts from the given values whenever they change, e.g. after a prefilled login request.
    val values = fields.map { field ->
      var value by remember(field.label, field.value) {
        mutableStateOf(TextFieldValue(field.value, TextRange(field.value.length)))
      }
      Triple(field, value) { changed: TextFieldValue -> value = changed }
    }
    back?.let { PosBackHandler(onBack = it.onClick) }
    ScreenColumn {
      MarketHeader(title)
      message?.let { MarketText(it.evaluate(LocalContext.current), labelStyle(MarketLabelType.PARAGRAPH_30)) }
      values.forEach { (field, value, onChange) ->
        MarketField(
          value = value,
          onValueChange = onChange,
          placeholder = field.label,
          style = MarketContext.marketStylesheet().fieldStyle(),
          modifier = Modifier.fillMaxWidth(),
          keyboardOptions = KeyboardOptions(keyboardType = field.keyboardType),
          visualTransformation = if (field.secret) PasswordVisualTransformation() else VisualTransformation.None,
        )
      }
      MarketButton(TextValue(submitLabel), { submit(values.map { it.second.text }) }, Modifier.fillMaxWidth())
      back?.let { Link(it) }
      links.forEach { Link(it) }
    }
  }
}

/** A list to choose from: merchants, units or two-factor methods. [back], if any, takes the back press. */
data class ChoiceScreen(
  val title: String,
  val choices: List<ScreenAction>,
  val back: ScreenAction?,
) : ComposeScreen, LayerRendering {
  @Composable override fun Content() {
    back?.let { PosBackHandler(onBack = it.onClick) }
    ScreenColumn {
      MarketHeader(title)
      choices.forEach { choice ->
        val label = listOfNotNull(choice.label, choice.detail?.evaluate(LocalContext.current)).joinToString("\n")
        MarketButton(TextValue(label), choice.onClick, Modifier.fillMaxWidth())
      }
      back?.let { Link(it) }
    }
  }
}

/** Shown while a call to the server runs. */
data class WorkingScreen(val message: String) : ComposeScreen, LayerRendering {
  @Composable override fun Content() {
    ScreenColumn {
      MarketHeader(message)
      LoadingIndicator(MarketContext.marketStylesheet().dialogContentStyle.activityIndicatorStyle)
    }
  }
}

/** A dialog with a [header], an optional [body], a spinner while [loading], and its [actions]. */
data class MessageDialog(
  val header: TextData<String>,
  val body: TextData<String>? = null,
  val loading: Boolean = false,
  val actions: List<ScreenAction> = emptyList(),
) : ComposeScreen, MarketDialogBody {
  @Composable override fun Content() {
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      val context = LocalContext.current
      MarketDialogContent(
        TextValue(header.evaluate(context)),
        body?.let { TextValue(it.evaluate(context)) },
        if (loading) LoadingState.Loading else null,
      )
      actions.forEach { MarketButton(TextValue(it.label), it.onClick, Modifier.fillMaxWidth()) }
    }
  }
}

@Composable
private fun ScreenColumn(content: @Composable () -> Unit) {
  Column(
    Modifier.fillMaxWidth().padding(24.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) { content() }
}

@Composable
private fun Link(action: ScreenAction) {
  MarketText(action.label, labelStyle(MarketLabelType.MEDIUM_30), Modifier.clickable(onClick = action.onClick))
}
