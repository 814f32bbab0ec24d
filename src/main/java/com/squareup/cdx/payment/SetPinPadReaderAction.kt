/*
 * Replaces the reader on a ShowingSecureTouchPinPad state. The caller must pass the state already
 * narrowed to that type.
 */
package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import com.squareup.workflow1.WorkflowAction

/**
 * Sets the given reader on the current
 * [CardreaderEmvPaymentState.ShowingSecureTouchPinPad] state.
 */
private class SetPinPadReaderAction(
  private val reader: Cardreader.Connected.ConnectedSmart
) : (
  WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater,
  CardreaderEmvPaymentState.ShowingSecureTouchPinPad
) -> Unit {
  override fun invoke(
    safeAction: WorkflowAction<*, CardreaderEmvPaymentState, CardreaderEmvCompletion>.Updater,
    currentState: CardreaderEmvPaymentState.ShowingSecureTouchPinPad
  ) {
    // copy keeps all other fields, and assigning the result is what updates the workflow state.
    safeAction.state = currentState.copy(reader = reader)
  }
}
