package com.squareup.sdk.mobilepayments.firstparty.payment

import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import java.util.Locale

/**
 * What the payment engine runs: a payment to create, a payment to complete, or one to capture
 * with a signature. Every screen is shown in [buyerLocale]; [processOffline] is the choice, made
 * once at the start, to store the payment on the device rather than send it.
 */
abstract class PaymentEngineProperties {
  abstract val buyerLocale: Locale
  abstract val processOffline: Boolean

  /**
   * A payment of [apiParameters] to create. [attribution] names what started it; a first-party
   * host may add [firstPartyParameters] and the card holder's details.
   */
  data class CreatePaymentProperties(
    val apiParameters: PaymentParameters,
    val attribution: String?,
    override val buyerLocale: Locale,
    override val processOffline: Boolean,
    val firstPartyParameters: FirstPartyParameters? = null,
    val newCardholderInfoData: NewCardholderInfoData? = null,
  ) : PaymentEngineProperties() {
    /** What the payment is created from. */
    val creationData: PaymentParameters get() = apiParameters
  }

  /**
   * Completes the payment [paymentId] that was created (and approved) before; [clientTrackingId]
   * names the attempt. [tmnPaymentData] is the e-money transaction it completes, if any.
   */
  data class CompletePaymentProperties(
    val clientTrackingId: String,
    val paymentId: String,
    override val buyerLocale: Locale,
    val offlineModeEnabled: Boolean,
    val tmnPaymentData: String?,
    override val processOffline: Boolean,
  ) : PaymentEngineProperties()
}
