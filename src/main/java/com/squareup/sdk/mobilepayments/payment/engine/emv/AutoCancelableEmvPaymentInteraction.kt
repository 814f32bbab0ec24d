package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.InteractionAction
import kotlinx.coroutines.Job

/** An interaction that the reader is told to cancel once its [job] ends, however it ends. */
internal class AutoCancelableEmvPaymentInteraction(
  private val interaction: EmvPaymentInteraction,
  val job: Job,
) : EmvPaymentInteraction by interaction {
  init {
    job.invokeOnCompletion { interaction.sendAction(InteractionAction.Cancel) }
  }
}
