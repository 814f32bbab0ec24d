package com.squareup.pos.backhandler

import androidx.activity.OnBackPressedCallback

/**
 * Takes the system back press for [dispatcher]: enabled while one of its handlers is there, so
 * with none the back press goes on to the callbacks added before this one, or to the Activity.
 */
class JetpackBackHandlerAdapter(
  private val dispatcher: RealPosBackHandlerDispatcher,
) : OnBackPressedCallback(dispatcher.hasHandler) {
  init {
    dispatcher.addHasHandlerListener { isEnabled = it }
  }

  override fun handleOnBackPressed() {
    dispatcher.onBackPressed()
  }
}
