package com.squareup.cdx.payment

/** What the app may ask of a TMN payment. */
sealed interface TmnPaymentInteractionAction : InteractionActionApi {
  /** Ends the payment. */
  data object CancelTmnPaymentRequest : TmnPaymentInteractionAction

  /** Asks for the card again, to settle a write the card may not have taken (Miryo). */
  data object RetryMiryo : TmnPaymentInteractionAction
}
