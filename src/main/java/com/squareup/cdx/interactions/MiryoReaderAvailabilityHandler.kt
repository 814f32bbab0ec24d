/*
 * Reacts to a new card readers snapshot while a Miryo TMN payment waits to start. When smart
 * reader availability flips, it publishes an event. It then returns an action that stores the
 * snapshot. An event is sent only when the rendered hasAvailableReader flag disagrees with whether
 * the snapshot has any smart readers. The returned action applies only if the state is still
 * WaitingToStartTmnMiryo when it runs.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action

internal class MiryoReaderAvailabilityHandler(
  private val renderState: InteractionState,
  private val balanceBefore: Int,
  private val amount: Int,
  private val interactionWorkflow: InteractionWorkflow
) : (Cardreaders.CardreadersState) -> WorkflowAction<Unit, InteractionState, Unit> {
  override fun invoke(it: Cardreaders.CardreadersState): WorkflowAction<Unit, InteractionState, Unit> {
    // The cast throws ClassCastException for any other state. For example, a false flag with one
    // smart reader now present yields ReaderBecameAvailableInMiryo.
    if (!(renderState as InteractionState.Busy.WaitingToStartTmnMiryo).hasAvailableReader &&
      it.smartReaders()
        .isNotEmpty()
    ) {
      renderState.interaction.publishEvent(
        TmnPaymentInteractionEvent.Result.MiryoResult.ReaderBecameAvailableInMiryo(
          balanceBefore = balanceBefore,
          cardSwipeAmount = amount
        )
      )
    } else if (renderState.hasAvailableReader &&
      it.smartReaders()
        .isEmpty()
    ) {
      renderState.interaction.publishEvent(
        TmnPaymentInteractionEvent.Result.MiryoResult.ReaderBecameUnavailableInMiryo(
          balanceBefore = balanceBefore,
          cardSwipeAmount = amount,
          cardmashUnavailable = false
        )
      )
    }
    // The availability check above uses the rendered state, while this action reads the state
    // current when it applies.
    return interactionWorkflow.action(
        MiryoReaderAvailabilitySafeActionName("safeAction"),
      MiryoReaderAvailabilitySafeAction("safeAction", MiryoReaderAvailabilityUpdate(it), interactionWorkflow),
    )
  }
}
