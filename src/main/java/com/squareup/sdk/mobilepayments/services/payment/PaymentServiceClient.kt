/*
 * Wraps `PaymentService` in suspending calls. Each awaits a `ReceivedResponse` and turns it into a
 * sealed result. `body()` reads a body only from an OK, client-error or session-expired answer.
 * Network and server errors therefore always carry an empty error list.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.GetPaymentRequest
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.resources.Error.Category
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult.PaymentFailure
import java.util.Base64
import javax.inject.Inject

/**
 * Calls the server's payments and reads each answer as a result: a payment taken, or the kind of
 * failure its errors tell.
 */
internal class PaymentServiceClient @Inject constructor(
  private val paymentService: PaymentService,
) {
  /**
   * Maps transport failures first, then a refused request by the code of its first error.
   */
  suspend fun createPayment(request: CreatePaymentRequest): CreatePaymentResult {
    val received = paymentService.createPayment(request).awaitReceivedResponse()
    val response = received.body()
    val payment = response?.payment
    // `emv_data` arrives as Base64 text and is decoded before the status is checked. It is
    // therefore also there for the `ActionRequired` failures. Invalid Base64 throws
    // `IllegalArgumentException`.
    val emvData = response?.emv_data?.let(Base64.getDecoder()::decode)
    // Success needs both an OK answer and a payment. An OK answer without a payment falls through
    // to error mapping, where an empty error list ends in `ServerError`.
    if (received is ReceivedResponse.Okay && payment != null) {
      return CreatePaymentResult.SuccessfulPayment(payment.toPayment(), payment, emvData)
    }
    // Empty when there is no body, so `firstOrNull()` below yields null and the code match reaches
    // its `else`.
    val errors = response?.errors.orEmpty()
    // Example: a client error whose first error has code `"PIN_REQUIRED"` becomes
    // `MissingPinError`, carrying the payment and the decoded EMV data. Only the first error
    // decides; later errors are carried but not matched.
    return when (received) {
      ReceivedResponse.Error.NetworkError -> PaymentFailure.NetworkError(errors)
      is ReceivedResponse.Error.ServerError -> PaymentFailure.ServerError(errors)
      is ReceivedResponse.Error.SessionExpired -> PaymentFailure.AuthenticationError(errors)
      else -> when (errors.firstOrNull()?.code) {
        "GENERIC_DECLINE", "CARD_DECLINED" -> PaymentFailure.Declined(payment, errors)
        "INSUFFICIENT_FUNDS" -> PaymentFailure.InsufficientFundsError(payment, errors)
        "PIN_REQUIRED" -> PaymentFailure.ActionRequired.MissingPinError(payment, errors, emvData)
        "CARDHOLDER_VERIFICATION_REQUIRED" -> PaymentFailure.ActionRequired.VerificationRequired(payment, errors, emvData)
        "CARD_PRESENCE_REQUIRED" -> PaymentFailure.InsertionRequiredError(payment, errors)
        "INVALID_LOCATION" -> PaymentFailure.InvalidLocationError(payment, errors)
        "INSUFFICIENT_PERMISSIONS" -> PaymentFailure.InsufficientPermissionsError(errors)
        else -> if (errors.firstOrNull()?.category == Category.INVALID_REQUEST_ERROR) {
          // An unknown code with category `INVALID_REQUEST_ERROR` is the caller's bad request.
          PaymentFailure.BadRequestError(errors)
        } else {
          // Any other unknown code, or no error at all, counts as a server error.
          PaymentFailure.ServerError(errors)
        }
      }
    }
  }

  suspend fun completePayment(params: CompletePaymentParameters): CompletePaymentResult {
    // A null `encryptedEmvData` leaves the field null, for payments where no card was dipped.
    val request = CompletePaymentRequest(payment_id = params.paymentId, encrypted_emv_data = params.encryptedEmvData)
    val received = paymentService.completePayment(request).awaitReceivedResponse()
    val payment = received.body()?.payment
    val errors = received.body()?.errors.orEmpty()
    return when {
      received is ReceivedResponse.Okay && payment != null -> CompletePaymentResult.SuccessfulPayment(payment.toPayment(), payment)
      // `NetworkError` is a single object, so it is compared with `==`, not `is`.
      received == ReceivedResponse.Error.NetworkError -> CompletePaymentResult.PaymentFailure.NetworkError(errors)
      // Every other outcome, including an expired session and an OK answer without a payment,
      // becomes `AuthorizationFailure` in the `else` below.
      received is ReceivedResponse.Error.ServerError -> CompletePaymentResult.PaymentFailure.ServerError(errors)
      else -> CompletePaymentResult.PaymentFailure.AuthorizationFailure(payment, errors)
    }
  }

  suspend fun getPayment(paymentId: String): GetPaymentResult {
    val received = paymentService.getPayment(GetPaymentRequest(payment_id = paymentId)).awaitReceivedResponse()
    val payment = received.body()?.payment
    val errors = received.body()?.errors.orEmpty()
    return when {
      received is ReceivedResponse.Okay && payment != null -> GetPaymentResult.SuccessfulGetPayment(payment.toPayment(), payment)
      received == ReceivedResponse.Error.NetworkError -> GetPaymentResult.GetPaymentFailure.NetworkError(errors)
      // Checked before `ClientError`, so an expired session is reported as an authentication
      // error.
      received is ReceivedResponse.Error.SessionExpired -> GetPaymentResult.GetPaymentFailure.AuthenticationError(errors)
      // Any other client refusal means the account may not read this payment. Server errors and an
      // OK answer without a payment fall to the `else` below.
      received is ReceivedResponse.Error.ClientError -> GetPaymentResult.GetPaymentFailure.PaymentAccountAuthorizationFailure(errors)
      else -> GetPaymentResult.GetPaymentFailure.ServerError(errors)
    }
  }

  /**
   * Same mapping as `completePayment`, for attaching EMV data to the payment `paymentId`.
   */
  suspend fun setEmvData(paymentId: String, encryptedEmvData: String): SetEmvDataResult {
    val request = SetEmvDataRequest(payment_id = paymentId, encrypted_emv_data = encryptedEmvData)
    val received = paymentService.setEmvData(request).awaitReceivedResponse()
    val payment = received.body()?.payment
    val errors = received.body()?.errors.orEmpty()
    return when {
      received is ReceivedResponse.Okay && payment != null -> SetEmvDataResult.Success(payment.toPayment(), payment)
      received == ReceivedResponse.Error.NetworkError -> SetEmvDataResult.Failure.NetworkError(errors)
      // Every other outcome, including an expired session, becomes `AuthorizationError` in the
      // `else` below.
      received is ReceivedResponse.Error.ServerError -> SetEmvDataResult.Failure.ServerError(errors)
      else -> SetEmvDataResult.Failure.AuthorizationError(payment, errors)
    }
  }

  /** The body of an answer, or of a refusal that has one. */
  private fun <T> ReceivedResponse<T>.body(): T? = when (this) {
    is ReceivedResponse.Okay -> response
    is ReceivedResponse.Error.ClientError -> response
    is ReceivedResponse.Error.SessionExpired -> response
    else -> null
  }
}
