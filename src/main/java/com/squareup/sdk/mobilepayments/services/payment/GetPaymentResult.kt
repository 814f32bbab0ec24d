/*
 * Models the outcome of fetching a payment: either a success holding both the SDK and Connect
 * forms of the payment, or one of several failure kinds carrying error lists.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.Payment as ConnectPayment
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.payment.Payment

internal sealed class GetPaymentResult {
  data class SuccessfulGetPayment(
    val payment: Payment,
    val connectPayment: ConnectPayment
  ) : GetPaymentResult()

  /**
   * The private constructor means only the nested classes below can be failures; each passes its
   * list up, so callers read it through errors.
   */
  sealed class GetPaymentFailure private constructor(
    val errors: List<Error>
  ) : GetPaymentResult() {
    data class ServerError(private val theErrors: List<Error>) : GetPaymentFailure(theErrors)
    data class NetworkError(private val theErrors: List<Error>) : GetPaymentFailure(theErrors)
    data class AuthenticationError(private val theErrors: List<Error>) : GetPaymentFailure(theErrors)
    data class SdkInternalError(private val theErrors: List<Error>) : GetPaymentFailure(theErrors)
    data class PaymentAccountAuthorizationFailure(
      private val theErrors: List<Error>
    ) : GetPaymentFailure(theErrors)
  }

  val isSuccess get() = this is SuccessfulGetPayment
  /**
   * Every failure subtype counts as an error, since this is just the negation of isSuccess.
   */
  val isError get() = !isSuccess
}
