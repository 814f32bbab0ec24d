package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.resources.Error

/**
 * How a [RefundEngine] ends.
 */
sealed class RefundEngineOutput {
  sealed class Result : RefundEngineOutput() {
    /** The server made [refunds], keyed by the id of the payment each one refunds. */
    data class Success(val refunds: Map<String, PaymentRefund>) : Result()

    /** No refund was made; [errors] are the server's, when it refused them. */
    data class Canceled(
      val reason: CanceledReason,
      val errors: List<Error> = emptyList(),
    ) : Result() {
      enum class CanceledReason {
        UserCanceled,
        FatalErrorNoInteractionTimeout,
        NonFatalErrorNoInteractionTimeout,
        ApplicationSelectionCanceled,
        AccountSelectionCanceled,
        PinEntryCanceled,
      }
    }
  }
}
