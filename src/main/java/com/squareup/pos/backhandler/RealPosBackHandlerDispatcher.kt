package com.squareup.pos.backhandler

import com.squareup.crash.Breadcrumb

/**
 * Hands each back press to the back handlers that the screens under it added: the most recently
 * added one takes it. Listeners hear whether any handler is there, so an adapter can take back
 * presses from the system only then.
 */
class RealPosBackHandlerDispatcher {
  private var name: () -> String = { "PosBackHandlerDispatcher" }
  private val handlers = mutableListOf<() -> Unit>()
  private val hasHandlerListeners = mutableListOf<(Boolean) -> Unit>()

  /** Names this dispatcher in breadcrumbs. */
  fun setName(name: () -> String) {
    this.name = name
  }

  /** Whether some handler would take a back press now. */
  val hasHandler: Boolean get() = handlers.isNotEmpty()

  /** Adds [onBack] as the first handler to try; the returned function removes it. */
  fun addBackHandler(onBack: () -> Unit): () -> Unit {
    val handler = { onBack() }
    handlers += handler
    notifyListeners()
    return {
      if (handlers.remove(handler)) notifyListeners()
    }
  }

  /** Calls [listener] now and whenever [hasHandler] may have changed. */
  fun addHasHandlerListener(listener: (Boolean) -> Unit) {
    hasHandlerListeners += listener
    listener(hasHandler)
  }

  /** Gives a back press to the most recently added handler; false when there is none. */
  fun onBackPressed(): Boolean {
    val handler = handlers.lastOrNull() ?: return false
    Breadcrumb.drop("${name()} -- back press")
    handler()
    return true
  }

  private fun notifyListeners() {
    hasHandlerListeners.toList().forEach { it(hasHandler) }
  }

  override fun toString(): String = name()
}
