package com.squareup.cdx.payment

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Which interaction the readers are in, for the older reader API. */
class V2InPaymentState @Inject constructor() {
  private val state = MutableStateFlow<V2PaymentState>(V2PaymentState.Idle)

  val v2InPaymentState: StateFlow<V2PaymentState> get() = state

  fun setV2InPaymentState(paymentState: V2PaymentState) {
    state.value = paymentState
  }

  /** No interaction, or the one running. */
  sealed class V2PaymentState {
    data object Idle : V2PaymentState()

    sealed class InTransaction : V2PaymentState() {
      data class EmvPayment(val request: EmvPaymentInteractionRequest) : InTransaction()

      data object Record : InTransaction()

      data object TmnPayment : InTransaction()

      data object AppleVas : InTransaction()
    }
  }
}
