/*
 * Turns one RefundPaymentRequest into a CreateRefundResult. While rendered, a worker calls
 * RefundService and waits for the response. toResult sorts the response into a success or a
 * failure kind, and failureOf picks that kind from the server's errors. The output is set once,
 * when the worker finishes, and the parent decides what the result means for the refund.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.refund.engine.CreateRefundResult.RefundFailure
import com.squareup.services.refund.RefundService
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import javax.inject.Inject

/**
 * Sends one refund request to the server while rendered, and outputs what came back once.
 */
class CreateRefundCallWorkflow @Inject constructor(
  private val refundService: RefundService,
) : StatelessWorkflow<RefundPaymentRequest, CreateRefundResult, Unit>() {

  /**
   * A null idempotency key becomes the empty string, so every request without a key shares one
   * worker key.
   */
  override fun render(
    renderProps: RefundPaymentRequest,
    context: RenderContext,
  ) {
    // Keyed by the idempotency key, so re-renders of the same request do not send it again.
    context.runningWorker(
      Worker.from { refundService.refundPayment(renderProps).awaitReceivedResponse().toResult() },
      renderProps.idempotency_key.orEmpty(),
    ) { result -> action("createRefundResult") { setOutput(result) } }
  }

  /**
   * An accepted response must carry a refund; if it has none, the !! throws.
   */
  private fun ReceivedResponse<RefundPaymentResponse>.toResult(): CreateRefundResult = when (this) {
    is ReceivedResponse.Okay.Accepted -> CreateRefundResult.SuccessfulRefund(response.refund!!)
    is ReceivedResponse.Okay.Rejected -> failureOf(response.errors)
    is ReceivedResponse.Error.ClientError -> failureOf(response?.errors.orEmpty())
    is ReceivedResponse.Error.SessionExpired -> RefundFailure.AuthenticationError(response?.errors.orEmpty())
    // Network and server errors have no response body here, so their failures carry an empty error
    // list.
    ReceivedResponse.Error.NetworkError -> RefundFailure.NetworkError(emptyList())
    is ReceivedResponse.Error.ServerError -> RefundFailure.ServerError(emptyList())
  }

  /** The failure the server's [errors] name: by error code first, then by category. */
  private fun failureOf(errors: List<Error>): RefundFailure {
    // Errors without a code or a category are left out of these lists, but the failure still
    // carries the whole list.
    val codes = errors.mapNotNull { it.code }
    val categories = errors.mapNotNull { it.category }
    // Codes are checked before categories, and the first matching branch wins. A response naming
    // REFUND_ALREADY_PENDING under an AUTHENTICATION_ERROR category becomes
    // RefundAlreadyPendingError, not AuthenticationError.
    return when {
      "REFUND_AMOUNT_INVALID" in codes -> RefundFailure.RefundAmountInvalidError(errors)
      "REFUND_ALREADY_PENDING" in codes -> RefundFailure.RefundAlreadyPendingError(errors)
      "PAYMENT_NOT_REFUNDABLE" in codes -> RefundFailure.PaymentNotRefundableError(errors)
      "CARD_PRESENCE_REQUIRED" in codes -> RefundFailure.CardPresenceRequired(errors)
      "RESERVATION_DECLINED" in codes -> RefundFailure.ReservationDeclinedError(errors)
      "INSUFFICIENT_PERMISSIONS_FOR_REFUND" in codes -> RefundFailure.InsufficientPermissionsForRefundError(errors)
      Error.Category.AUTHENTICATION_ERROR in categories -> RefundFailure.AuthenticationError(errors)
      // The refund and payment-method categories both become Declined.
      Error.Category.REFUND_ERROR in categories ||
        Error.Category.PAYMENT_METHOD_ERROR in categories -> RefundFailure.Declined(errors)
      // An empty error list matches no branch and ends as SdkInternalError.
      Error.Category.INVALID_REQUEST_ERROR in categories -> RefundFailure.BadRequestError(errors)
      else -> RefundFailure.SdkInternalError(errors)
    }
  }
}
