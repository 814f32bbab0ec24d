package com.squareup.authenticator.services.result

import com.squareup.textdata.TextData

/**
 * Error with message and title that is meant for display.
 */
interface DisplayableError {
  /** Title appropriate for display. */
  val title: TextData<String>

  /** Message appropriate for display. */
  val message: TextData<String>
}
