package com.squareup.ui.internal.utils.text

import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.text.input.ImeAction

/** The callback these actions hold for an IME [actionCode], or null when they hold none. */
internal fun KeyboardActions.getCallbackForActionCode(
  actionCode: Int,
): (KeyboardActionScope.() -> Unit)? = when (actionCode) {
  EditorInfo.IME_ACTION_DONE -> onDone
  EditorInfo.IME_ACTION_GO -> onGo
  EditorInfo.IME_ACTION_NEXT -> onNext
  EditorInfo.IME_ACTION_PREVIOUS -> onPrevious
  EditorInfo.IME_ACTION_SEARCH -> onSearch
  EditorInfo.IME_ACTION_SEND -> onSend
  else -> null
}

/** The IME action code Android's [EditorInfo] gives this action. */
internal fun ImeAction.toAndroidActionCode(): Int = when (this) {
  ImeAction.None -> EditorInfo.IME_ACTION_NONE
  ImeAction.Go -> EditorInfo.IME_ACTION_GO
  ImeAction.Next -> EditorInfo.IME_ACTION_NEXT
  ImeAction.Previous -> EditorInfo.IME_ACTION_PREVIOUS
  ImeAction.Search -> EditorInfo.IME_ACTION_SEARCH
  ImeAction.Send -> EditorInfo.IME_ACTION_SEND
  ImeAction.Done -> EditorInfo.IME_ACTION_DONE
  else -> EditorInfo.IME_ACTION_UNSPECIFIED
}
