/*
 * Drives a platform EditText from Compose state: a TextStyle becomes typeface, alignment, color,
 * alpha and size, while ImeOptions and readOnly become the view's inputType and imeOptions flags.
 * Typeface resolution is asynchronous: the resolver returns a state that a coroutine in the
 * supplied scope observes through snapshotFlow, and each new style or resolver cancels the
 * previous observer first. Focus gains and losses are forwarded as paired FocusInteraction events
 * to interactionSource. Keyboard flags are rebuilt only when readOnly or composeImeOptions change
 * to a different value, and readOnly also blocks key events and wraps the action mode callback.
 */
package com.squareup.ui.internal.utils.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.InputType
import android.util.LayoutDirection
import android.util.TypedValue
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.includeFontPadding
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.resolveAsTypeface
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.privateImeOptions
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * An [AppCompatEditText] that edits a [SnapshotStateEditable] and applies compose text styling,
 * IME options and keyboard actions to itself.
 */
@SuppressLint("ViewConstructor")
internal class ComposeEditTextView(
  context: Context,
  private val coroutineScope: CoroutineScope
) : AppCompatEditText(context) {
  /**
   * Holds the Focus emitted on gaining focus so the later Unfocus can refer to that same instance;
   * it is null while the view is unfocused.
   */
  private var focusInteraction: FocusInteraction.Focus? = null
  /**
   * When null, focus is still tracked in focusInteraction but nothing is emitted; tryEmit's result
   * is ignored, so an event that is not accepted is not retried.
   */
  var interactionSource: MutableInteractionSource? = null
  private var settingFieldValue: Boolean = false

  init {
    setPadding(0, 0, 0, 0)
    layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    setBackgroundColor(Color.TRANSPARENT)

    settingFieldValue {
      setTextIsSelectable(true)
    }
    // Text sits at the top, wraps across lines and takes part in nested scrolling with its
    // parents.
    setGravity(Gravity.TOP)
    isSingleLine = false
    isNestedScrollingEnabled = true
  }

  var textStyle: TextStyle = TextStyle.Default
    set(value) {
      // Equal styles return early, so recomposing with an unchanged style does no view work.
      if (field == value) return

      // Compared against the old value before it is replaced, so a change in color or size alone
      // keeps the current typeface and skips re-resolution.
      if (!field.hasSameTypefaceResolvingParams(value)) {
        updateTypefaceFromTextStyle(value)
      }

      field = value

      // Left and Right are absolute, so they are mapped to view-relative start and end by layout
      // direction; for example, TextAlign.Right in an RTL layout becomes VIEW_START, which is the
      // right edge there. Any other alignment falls back to INHERIT.
      val isLtr = layoutDirection == LayoutDirection.LTR
      val justification = value.textAlign
      textAlignment = when (justification) {
        TextAlign.Start -> View.TEXT_ALIGNMENT_VIEW_START
        TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
        TextAlign.End -> View.TEXT_ALIGNMENT_VIEW_END
        TextAlign.Left ->
          @SuppressLint("RtlHardcoded")
          if (isLtr) {
            View.TEXT_ALIGNMENT_VIEW_START
          } else {
            View.TEXT_ALIGNMENT_VIEW_END
          }
        TextAlign.Right ->
          @SuppressLint("RtlHardcoded")
          if (isLtr) {
            View.TEXT_ALIGNMENT_VIEW_END
          } else {
            View.TEXT_ALIGNMENT_VIEW_START
          }
        else -> View.TEXT_ALIGNMENT_INHERIT
      }

      // Without a platform paragraph style, font padding is turned off.
      includeFontPadding = value.platformStyle?.paragraphStyle?.includeFontPadding ?: false
      alpha = value.alpha
      setTextColor(value.color.toArgb())

      setFontFeatureSettings(value.fontFeatureSettings)

      val fontSize = value.fontSize
      // An unspecified or NaN size leaves the view's current text size in place; only sp values
      // are applied, and any other unit such as em throws.
      if (!(fontSize.type == TextUnitType.Unspecified || fontSize.value.isNaN())) {
        when (fontSize.type) {
          TextUnitType.Sp -> setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
          else -> throw IllegalStateException("Unsupported text unit type: ${fontSize.type}")
        }
      }
    }

  /**
   * When true, key events are ignored and no input type is set.
   */
  var readOnly: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      updateKeyboardOptions()
    }

  var composeImeOptions: ImeOptions = ImeOptions.Default
    set(value) {
      if (field == value) return
      field = value
      updateKeyboardOptions()
    }

  var keyboardActions: KeyboardActions = KeyboardActions.Default

  fun updateEditable(editable: SnapshotStateEditable) {
    // Compared by identity, so passing the instance already shown leaves the view untouched; only
    // a different editable replaces the text and the editable factory.
    if (text !== editable) {
      setText(editable)
      setEditableFactory(editable.singletonFactory)
    }
  }

  /**
   * Changing the resolver re-resolves the typeface for the current textStyle.
   */
  var fontFamilyResolver: FontFamily.Resolver? = null
    set(value) {
      if (field != value) {
        field = value
        updateTypefaceFromTextStyle(textStyle)
      }
    }

  private var typefaceResolverJob: Job? = null

  private fun updateTypefaceFromTextStyle(textStyle: TextStyle) {
    // Cancelling first stops an older resolution from overwriting the typeface of a newer style
    // when it completes.
    typefaceResolverJob?.run {
      cancel()
    }
    typefaceResolverJob = null

    // Without a resolver the old job is still cancelled, but the typeface is left as it is.
    val fontFamilyResolver = fontFamilyResolver ?: return

    val fontFamily = textStyle.fontFamily
    // Missing weight, style or synthesis fall back to Normal, Normal and All before resolving.
    val fontWeight = textStyle.fontWeight ?: FontWeight.Normal
    val fontStyle = textStyle.fontStyle ?: FontStyle.Normal
    val fontSynthesis = textStyle.fontSynthesis ?: FontSynthesis.All
    val state = fontFamilyResolver.resolveAsTypeface(
      fontFamily,
      fontWeight,
      fontStyle,
      fontSynthesis
    )

    // Wire the resolve side effects to updates of this view's properties.
    typefaceResolverJob = coroutineScope.launch(
      start = CoroutineStart.UNDISPATCHED
    ) {
      // Started undispatched, so collection begins on the calling thread and the first value from
      // snapshotFlow is applied before launch returns; later changes to the state then update the
      // typeface.
      snapshotFlow { state.value }.collect { typeface ->
        this@ComposeEditTextView.typeface = typeface
      }
    }
  }

  /**
   * In read-only mode the platform receives the callback wrapped in ReadOnlyActionModeCallback
   * rather than the original.
   */
  override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
    if (readOnly) {
      super.startActionMode(ReadOnlyActionModeCallback(callback), type)
    } else {
      super.startActionMode(callback, type)
    }

  /**
   * An Unfocus is emitted only when a Focus was recorded, so each Unfocus pairs with the Focus it
   * ends.
   */
  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect)

    if (focused) {
      FocusInteraction.Focus().also {
        focusInteraction = it
        interactionSource?.tryEmit(it)
      }
    } else {
      focusInteraction?.also {
        focusInteraction = null
        interactionSource?.tryEmit(FocusInteraction.Unfocus(it))
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // While the view is enabled, parents are kept from intercepting the gesture so they don't take
    // the touch; the request is released on ACTION_UP.
    if (isEnabled) {
      parent.requestDisallowInterceptTouchEvent(true)
      when (event.action and MotionEvent.ACTION_MASK) {
        MotionEvent.ACTION_UP ->
          parent.requestDisallowInterceptTouchEvent(false)
      }
    }

    return super.onTouchEvent(event)
  }

  /**
   * A compose callback receives a scope whose defaultKeyboardAction runs the platform handling
   * with the EditorInfo code for the given ImeAction.
   */
  override fun onEditorAction(actionCode: Int) {
    val actionScope = keyboardActions.getCallbackForActionCode(actionCode)?.let { callback ->
      object : KeyboardActionScope {
        override fun defaultKeyboardAction(imeAction: ImeAction) {
          super@ComposeEditTextView.onEditorAction(imeAction.androidImeActionId)
        }
      }.also { callback.invoke(it) }
    }
    // Without a compose callback for this action, fall back to the platform behavior.
    if (actionScope == null) {
      super.onEditorAction(actionCode)
    }
  }

  /**
   * In read-only mode the key is reported as not handled and the platform handling is skipped.
   */
  @SuppressLint("MissingSuperCall")
  override fun onKeyDown(
    keyCode: Int,
    event: KeyEvent?
  ): Boolean = if (readOnly) false else super.onKeyDown(keyCode, event)

  @SuppressLint("MissingSuperCall")
  override fun onKeyUp(
    keyCode: Int,
    event: KeyEvent?
  ): Boolean = if (readOnly) false else super.onKeyUp(keyCode, event)

  @SuppressLint("MissingSuperCall")
  override fun onKeyMultiple(
    keyCode: Int,
    repeatCount: Int,
    event: KeyEvent?
  ): Boolean = if (readOnly) false else super.onKeyMultiple(keyCode, repeatCount, event)

  /**
   * Flags are rebuilt from zero on each call, so earlier values never carry over.
   */
  private fun updateKeyboardOptions() {
    settingFieldValue {
      if (readOnly) {
        inputType = InputType.TYPE_NULL
        return@settingFieldValue
      }
      var inputTypeFlags = 0
      var imeOptionFlags = 0

      // The IME action code fills the action bits; both Default and Unspecified give
      // IME_ACTION_UNSPECIFIED.
      imeOptionFlags =
        imeOptionFlags or composeImeOptions.imeAction.androidImeActionId

      composeImeOptions.platformImeOptions?.privateImeOptions?.let { privateImeOptions
        ->
        setPrivateImeOptions(privateImeOptions)
      }

      // For example, Email gives TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS, Decimal
      // gives TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL, and Ascii also sets
      // IME_FLAG_FORCE_ASCII.
      inputTypeFlags = when (composeImeOptions.keyboardType) {
        KeyboardType.Text, KeyboardType.Unspecified ->
          inputTypeFlags or InputType.TYPE_CLASS_TEXT
        KeyboardType.Ascii -> {
          imeOptionFlags = imeOptionFlags or EditorInfo.IME_FLAG_FORCE_ASCII
          inputTypeFlags or InputType.TYPE_CLASS_TEXT
        }
        KeyboardType.Number -> inputTypeFlags or InputType.TYPE_CLASS_NUMBER
        KeyboardType.Phone -> inputTypeFlags or InputType.TYPE_CLASS_PHONE
        KeyboardType.Uri ->
          inputTypeFlags or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        KeyboardType.Email ->
          inputTypeFlags or InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        KeyboardType.Password ->
          inputTypeFlags or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        KeyboardType.NumberPassword ->
          inputTypeFlags or InputType.TYPE_CLASS_NUMBER or
            InputType.TYPE_NUMBER_VARIATION_PASSWORD
        KeyboardType.Decimal ->
          inputTypeFlags or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        else ->
          error("Invalid Keyboard Type")
      }
      // Text input is always multi-line; without an explicit IME action, Enter inserts a newline.
      if (inputTypeFlags.hasFlag(InputType.TYPE_CLASS_TEXT)) {
        inputTypeFlags = inputTypeFlags or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Only Default, not Unspecified, adds NO_ENTER_ACTION; this is the only place where the
        // two are told apart, since both map to the same action code.
        if (composeImeOptions.imeAction == ImeAction.Default) {
          imeOptionFlags = imeOptionFlags or EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
      }

      if (inputTypeFlags.hasFlag(InputType.TYPE_CLASS_TEXT)) {
        // Capitalization values without a matching case, such as None, add no flag.
        inputTypeFlags = when (composeImeOptions.capitalization) {
          KeyboardCapitalization.Characters ->
            inputTypeFlags or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
          KeyboardCapitalization.Words ->
            inputTypeFlags or InputType.TYPE_TEXT_FLAG_CAP_WORDS
          KeyboardCapitalization.Sentences ->
            inputTypeFlags or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
          else -> inputTypeFlags
        }

        if (composeImeOptions.autoCorrect) {
          inputTypeFlags = inputTypeFlags or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        }
      }

      // Keep the IME out of fullscreen and extract-UI modes.
      imeOptionFlags = imeOptionFlags or
        EditorInfo.IME_FLAG_NO_FULLSCREEN or
        EditorInfo.IME_FLAG_NO_EXTRACT_UI

      // The input type is set before the IME options; both are assigned together at the end so the
      // view receives the complete set of flags.
      inputType = inputTypeFlags
      imeOptions = imeOptionFlags
    }
  }

  // Maps a compose ImeAction to the matching EditorInfo action code.
  private val ImeAction.androidImeActionId: Int
    get() = when (this) {
      // Default and Unspecified share IME_ACTION_UNSPECIFIED; an ImeAction outside the listed
      // values throws.
      ImeAction.Unspecified, ImeAction.Default -> {
        EditorInfo.IME_ACTION_UNSPECIFIED
      }
      ImeAction.None -> {
        EditorInfo.IME_ACTION_NONE
      }
      ImeAction.Go -> {
        EditorInfo.IME_ACTION_GO
      }
      ImeAction.Next -> {
        EditorInfo.IME_ACTION_NEXT
      }
      ImeAction.Previous -> {
        EditorInfo.IME_ACTION_PREVIOUS
      }
      ImeAction.Search -> {
        EditorInfo.IME_ACTION_SEARCH
      }
      ImeAction.Send -> {
        EditorInfo.IME_ACTION_SEND
      }
      ImeAction.Done -> {
        EditorInfo.IME_ACTION_DONE
      }
      else -> error("invalid ImeAction")
    }

  // Marks that field values are being set programmatically while the block runs.
  private inline fun settingFieldValue(block: () -> Unit) {
    // The finally block clears the marker even when the block throws or leaves early through
    // return@settingFieldValue, as the read-only branch does.
    settingFieldValue = true
    try {
      block()
    } finally {
      settingFieldValue = false
    }
  }

  /**
   * Whether both styles resolve to the same typeface.
   */
  private fun TextStyle.hasSameTypefaceResolvingParams(other: TextStyle) =
    fontFamily == other.fontFamily &&
      fontWeight == other.fontWeight &&
      fontStyle == other.fontStyle &&
      fontSynthesis == other.fontSynthesis
}

/**
 * True only when every bit of flag is set; for example, 0x21 has flag 0x1, while 0x2 does not.
 */
internal fun Int.hasFlag(flag: Int) = this and flag == flag
