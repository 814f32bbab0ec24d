/*
 * Holds the outcome of completing a payment: a success with both the SDK payment and its Connect
 * proto, or a failure that carries errors. Only AuthorizationFailure can hold the failed payment;
 * the other failures fix it at null. toString prints the class name, and success adds the payment
 * id.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.protos.connect.v2.Payment as ConnectPayment

internal sealed class CompletePaymentResult {
  data class SuccessfulPayment(
    val payment: Payment,
    val connectPayment: ConnectPayment
  ) : CompletePaymentResult() {
    override fun toString(): String {
      // Offline payments have no id here, so "offline" stands in; an online id "p1" logs as
      // "SuccessfulPayment, PaymentId = p1".
      val id = if (payment is Payment.OnlinePayment) payment.id else "offline"
      return "${super.toString()}, PaymentId = $id"
    }
  }

  sealed class PaymentFailure : CompletePaymentResult() {
    abstract val failedPayment: ConnectPayment?
    abstract val errors: List<Error>

    data class AuthorizationFailure(override val failedPayment: ConnectPayment?, override val errors: List<Error>) : PaymentFailure()

    data class NetworkError(
      override val errors: List<Error>
    ) : PaymentFailure() {
      // The Nothing? type lets only null be assigned, so this failure can never carry a payment.
      override val failedPayment: Nothing? = null
    }

    data class ServerError(
      override val errors: List<Error>
    ) : PaymentFailure() {
      override val failedPayment: Nothing? = null
    }

    data class SdkInternalError(
      override val errors: List<Error>
    ) : PaymentFailure() {
      override val failedPayment: Nothing? = null
    }
  }

  val isSuccess: Boolean
    get() = this is SuccessfulPayment
  /**
   * Defined as the opposite of isSuccess, so every PaymentFailure subtype reports true.
   */
  val isError: Boolean
    get() = !isSuccess

  /**
   * Overrides the data-class toString so logs show only the type name, not errors or payment
   * fields; a missing simpleName gives an empty string.
   */
  override fun toString(): String = this::class.simpleName ?: ""
}
