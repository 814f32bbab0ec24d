package com.squareup.cdx.payment

/** What may be asked of any interaction. */
sealed interface InteractionAction : InteractionActionApi {
  /** Ends the interaction. */
  data object Cancel :
    InteractionAction,
    EmvPaymentInteractionAction,
    RecordInteractionAction,
    TmnPaymentInteractionAction
}
