package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason

/**
 * Whether a payment may be stored on the device: no more than [perPaymentLimit] each, and no more
 * than [totalLimit] stored in all (amounts in the smallest unit of the currency).
 */
internal class OfflinePaymentEligibilityChecker(
  private val database: RealOfflinePaymentsDatabase,
  private val perPaymentLimit: Long,
  private val totalLimit: Long,
) {
  fun isEligible(amount: Long): PaymentEligibility = when {
    amount > perPaymentLimit -> PaymentEligibility.Ineligible(OfflineReason.AmountTooHighForOffline)
    database.storedTotal() + amount > totalLimit -> PaymentEligibility.Ineligible(OfflineReason.OfflineStorageFull)
    else -> PaymentEligibility.Eligible
  }

  sealed class PaymentEligibility {
    data object Eligible : PaymentEligibility()

    data class Ineligible(val fatalErrorReason: FatalErrorReason) : PaymentEligibility()
  }
}
