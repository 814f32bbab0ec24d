package com.squareup.ui.market.core.components.error

/** Whether a field shows an error. */
sealed interface ErrorState {
  data object None : ErrorState
}
