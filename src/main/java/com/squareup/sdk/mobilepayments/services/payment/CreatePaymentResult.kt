/*
 * Models the outcome of creating a payment as a closed hierarchy. There is one success case, which
 * carries the SDK payment, the raw Connect payment and optional EMV bytes. The failure cases form
 * a tree, and each carries a list of Connect errors and, for some, the failed payment. Callers
 * branch with isSuccess/isError or with an exhaustive when over the sealed subclasses. Classes
 * holding byte arrays write their own equals and hashCode so that array contents, not array
 * identity, decide equality.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.Payment as ConnectPayment
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.payment.Payment

/**
 * Represents the result of creating a payment.
 */
internal sealed class CreatePaymentResult {
  /**
   * True only for SuccessfulPayment, so every PaymentFailure, including the ActionRequired cases,
   * counts as an error.
   */
  val isSuccess: Boolean
    get() = this is SuccessfulPayment
  val isError: Boolean
    get() = !isSuccess

  override fun toString(): String {
    // simpleName is null for anonymous or local classes, which falls back to an empty string;
    // every subclass toString builds on this prefix.
    return this::class.simpleName ?: ""
  }

  /**
   * Represents the successful result of creating a payment.
   * @property payment: Encapsulates data about the successful payment.
   * @property connectPayment: Raw payment response.
   * @property emvData: EMV specific reader data, can be null.
   */
  data class SuccessfulPayment(
    val payment: Payment,
    val connectPayment: ConnectPayment,
    val emvData: ByteArray?
  ) : CreatePaymentResult(){
    override fun toString(): String {
      // Prints for example "SuccessfulPayment(paymentId = abc)". Because this is declared
      // explicitly, the data class does not generate a toString listing all three properties.
      return super.toString() + "(paymentId = ${connectPayment.id})"
    }

    /**
     * Generated data-class equality would compare emvData by reference, so two results with equal
     * bytes in separate arrays would differ; this compares array contents instead.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as SuccessfulPayment

      if (payment != other.payment) return false
      if (connectPayment != other.connectPayment) return false
      // Both null counts as equal, while one null and one non-null counts as different.
      if (emvData != null) {
        if (other.emvData == null) return false
        if (!emvData.contentEquals(other.emvData)) return false
      } else if (other.emvData != null) return false

      return true
    }

    /**
     * Must agree with equals: the array contributes its content hash, or 0 when null, and each
     * step multiplies by 31 before adding the next field.
     */
    override fun hashCode(): Int {
      var result = payment.hashCode()
      result = 31 * result + connectPayment.hashCode()
      result = 31 * result + (emvData?.contentHashCode() ?: 0)
      return result
    }
  }

  /**
   * Represents different payment failure cases.
   * @property failedPayment: Represents the failed payment, can be null.
   * @property errors: Error data indicating the reason of payment failure.
   */
  sealed class PaymentFailure : CreatePaymentResult() {
    /**
     * Null for cases that declare it in their body as a fixed null, and possibly null for cases
     * that take it as a constructor argument.
     */
    abstract val failedPayment: ConnectPayment?
    abstract val errors: List<Error>

    override fun toString(): String {
      // The safe call prints "paymentId=null" when there is no failed payment, for example
      // "Declined(paymentId=null, errors=[...])".
      return super.toString() + "(paymentId=${failedPayment?.id}, errors=$errors)"
    }

    /**
     * failedPayment lives in the body, not the constructor, so it is always null and is left out
     * of the generated equals, hashCode and toString. The generated toString shows only errors.
     */
    data class AuthenticationError(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }

    data class PaymentAccountAuthorizationFailure(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }

    data class Declined(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      /**
       * Declaring toString here stops the data class from generating one that would print the
       * whole failedPayment object; output falls back to the shared id-and-errors form.
       */
      override fun toString() = super.toString()
    }

    data class InsertionRequiredError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      override fun toString() = super.toString()
    }

    data class BadRequestError(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }

    data class MissingAccountTypeError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      override fun toString() = super.toString()
    }

    data class InsufficientPermissionsError(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }


    data class InsufficientFundsError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      override fun toString() = super.toString()
    }


    data class NetworkError(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }

    data class ServerError(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }

    data class SdkInternalError(override val errors: List<Error>) : PaymentFailure() {
      override val failedPayment: ConnectPayment? = null
    }

    data class InvalidLocationError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      override fun toString() = super.toString()
    }

    data class ReaderEndOfLifeError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      override fun toString() = super.toString()
    }

    data class ReaderNotSupportedForCountryError(
      override val failedPayment: ConnectPayment?,
      override val errors: List<Error>
    ) : PaymentFailure() {
      override fun toString() = super.toString()
    }

    data class ReaderNotSupportedDueToNoEmvReaderError(override val failedPayment: ConnectPayment?, override val errors: List<Error>) : PaymentFailure() {
      override fun toString() = super.toString()
    }

    /**
     * Represents cases that requires customer action like missing PIN or verification errors.
     */
    sealed class ActionRequired : PaymentFailure() {
      /**
       * EMV data returned by the server, carried to the step where the customer acts; it may be
       * null.
       */
      abstract val serverResponseData: ByteArray?

      /**
       * Indication that a PIN is missing for the payment.
       * @property serverResponseData: EMV specific server response data, can be null.
       */
      class MissingPinError(
        override val failedPayment: ConnectPayment?,
        override val errors: List<Error>,
        override val serverResponseData: ByteArray?
      ) : ActionRequired() {

        // These are plain classes, so equals is written by hand. contentEquals on nullable arrays
        // treats two nulls as equal and null against non-null as unequal.
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (javaClass != other?.javaClass) return false

          other as MissingPinError

          if (failedPayment != other.failedPayment) return false
          if (errors != other.errors) return false
          if (!serverResponseData.contentEquals(other.serverResponseData)) return false

          return true
        }

        // Combines the failedPayment hash (0 if null), the errors hash and the array content hash,
        // matching the fields equals compares.
        override fun hashCode(): Int {
          var result = failedPayment?.hashCode() ?: 0
          result = 31 * result + errors.hashCode()
          result = 31 * result + (serverResponseData?.contentHashCode() ?: 0)
          return result
        }
      }

      /**
       * Indication that a customer verification is required in order to proceed.
       * @property serverResponseData: EMV specific server response data, can be null.
       */
      class VerificationRequired(
        override val failedPayment: ConnectPayment?,
        override val errors: List<Error>,
        override val serverResponseData: ByteArray?
      ) : ActionRequired() {

        /**
         * The javaClass check keeps a VerificationRequired from equalling a MissingPinError that
         * holds identical fields.
         */
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (javaClass != other?.javaClass) return false

          other as VerificationRequired

          if (failedPayment != other.failedPayment) return false
          if (errors != other.errors) return false
          if (!serverResponseData.contentEquals(other.serverResponseData)) return false

          return true
        }

        /**
         * Same derivation as MissingPinError.hashCode, so equal instances produce equal hashes.
         */
        override fun hashCode(): Int {
          var result = failedPayment?.hashCode() ?: 0
          result = 31 * result + errors.hashCode()
          result = 31 * result + (serverResponseData?.contentHashCode() ?: 0)
          return result
        }
      }
    }
  }
}
