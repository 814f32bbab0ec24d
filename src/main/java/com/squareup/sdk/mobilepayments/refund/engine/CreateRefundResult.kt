/*
 * Models the answer to one refund request: either a success that holds the server's PaymentRefund,
 * or one of a closed set of failure kinds. Each failure keeps the server's errors, so callers can
 * branch on the kind and still pass the details on.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.resources.Error

/**
 * What the server answered to one refund request.
 */
sealed class CreateRefundResult {
  data class SuccessfulRefund(val paymentRefund: PaymentRefund) : CreateRefundResult()

  /** The refund was not made; [errors] are the server's, empty when it gave none. */
  sealed class RefundFailure : CreateRefundResult() {
    /**
     * Every failure exposes its errors through this property, so code can read them without
     * matching on the subclass.
     */
    abstract val errors: List<Error>

    data class Declined(override val errors: List<Error>) : RefundFailure()

    data class AuthenticationError(override val errors: List<Error>) : RefundFailure()

    data class CardPresenceRequired(override val errors: List<Error>) : RefundFailure()

    data class RefundAmountInvalidError(override val errors: List<Error>) : RefundFailure()

    data class RefundAlreadyPendingError(override val errors: List<Error>) : RefundFailure()

    data class PaymentNotRefundableError(override val errors: List<Error>) : RefundFailure()

    data class ReservationDeclinedError(override val errors: List<Error>) : RefundFailure()

    data class InsufficientPermissionsForRefundError(override val errors: List<Error>) : RefundFailure()

    /**
     * CreateRefundCallWorkflow always builds NetworkError and ServerError with an empty list.
     */
    data class NetworkError(override val errors: List<Error>) : RefundFailure()

    data class ServerError(override val errors: List<Error>) : RefundFailure()

    data class BadRequestError(override val errors: List<Error>) : RefundFailure()

    /**
     * This is also the failure for server errors that match no known code or category, and for an
     * empty error list.
     */
    data class SdkInternalError(override val errors: List<Error>) : RefundFailure()
  }
}
