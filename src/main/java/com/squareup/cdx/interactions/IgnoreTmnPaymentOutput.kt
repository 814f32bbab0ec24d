/*
 * Turns every TMN payment output into a no-op action, so such outputs change neither the
 * interaction state nor the output.
 */
package com.squareup.cdx.interactions

import com.squareup.cdx.tmn.CardreaderTmnPaymentOutput
import com.squareup.workflow1.WorkflowAction

internal object IgnoreTmnPaymentOutput :
  (CardreaderTmnPaymentOutput) -> WorkflowAction<Unit, InteractionState, Unit> {
  override fun invoke(
    it: CardreaderTmnPaymentOutput
  ): WorkflowAction<Unit, InteractionState, Unit> {
    return WorkflowAction.noAction()
  }
}
