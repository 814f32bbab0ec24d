package com.squareup.cdx.payment

import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.util.Secret
import okio.ByteString

/** What the app tells a card in an EMV payment. */
sealed interface EmvPaymentInteractionAction : InteractionActionApi {
  data class ChooseApplication(val application: EmvApplication) : EmvPaymentInteractionAction

  data class ChooseAccount(val account: PaymentAccountType) : EmvPaymentInteractionAction

  /** One digit typed on the PIN pad, kept secret until it reaches the reader. */
  data class OnPinDigitEntered(val digit: Secret<Int>) : EmvPaymentInteractionAction

  /** The typed digits are cleared. */
  data object OnPinPadReset : EmvPaymentInteractionAction

  /** The PIN is complete. */
  data object SubmitPinBlock : EmvPaymentInteractionAction

  /** The buyer skips the PIN, where the card allows it. */
  data object SkipPin : EmvPaymentInteractionAction

  /** The server's answer to the card's authorization request ([PaymentInteractionEvent.Request.EmvAuthRequest]). */
  data class ProcessAuthorizationResponse(val arpc: ByteString) : EmvPaymentInteractionAction
}
