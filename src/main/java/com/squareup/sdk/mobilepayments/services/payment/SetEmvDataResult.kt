/*
 * Models the outcome of setting EMV data on a payment: either a success carrying both payment
 * forms, or one of four failures that each expose errors and an optional failed Connect payment.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.protos.connect.v2.Payment as ConnectPayment

internal sealed class SetEmvDataResult {
  /**
   * Prints only the subclass name, or an empty string when it has none.
   */
  open override fun toString() = this::class.simpleName ?: ""

  data class Success(val payment: Payment, val connectPayment: ConnectPayment) :
    SetEmvDataResult() {
    override fun toString() = "${super.toString()}, PaymentId = ${connectPayment.id}"
  }

  sealed class Failure : SetEmvDataResult() {
    abstract val failedPayment: ConnectPayment?
    abstract val errors: List<Error>

    data class AuthorizationError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>,
    ) : Failure()

    data class NetworkError(
      override val errors: List<Error>,
    ) : Failure() {
      // Declared in the body, so equals, hashCode and copy ignore it, and the private setter keeps
      // it null.
      override var failedPayment: ConnectPayment? = null
        private set
    }

    data class ServerError(
      override val errors: List<Error>,
    ) : Failure() {
      override var failedPayment: ConnectPayment? = null
        private set
    }

    data class SdkInternalError(
      override val failedPayment: ConnectPayment? = null,
      override val errors: List<Error>,
    ) : Failure()
  }

  val isSuccess get() = this is Success
  /**
   * True for every Failure case.
   */
  val isError get() = !isSuccess
}
