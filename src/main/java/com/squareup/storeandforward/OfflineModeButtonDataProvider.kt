/*
 * Declares the contract for whether a payment may switch to offline mode and which offline-mode
 * button state to show, judged from invoice, gift card, house account, bill-payment and
 * manual-card flags plus either the amount or a limit result.
 */
package com.squareup.storeandforward

interface OfflineModeButtonDataProvider {
  fun eligibleToEnterOfflineMode(
    isTakingPaymentFromInvoice: Boolean,
    hasGiftCardItem: Boolean,
    hasHouseAccountCardTenderInFlight: Boolean,
    amount: Long,
    isLocalBillPayment: Boolean,
    cardIsManual: Boolean,
    isPossiblyGiftCard: Boolean
  ): Boolean

  fun provideOrdersOfflineModeButtonState(
    isTakingPaymentFromInvoice: Boolean,
    hasGiftCardItem: Boolean,
    hasHouseAccountCardTenderInFlight: Boolean,
    amount: Long,
    isLocalBillPayment: Boolean,
    cardIsManual: Boolean,
    isPossiblyGiftCard: Boolean
  ): OfflineModeButtonState

  /**
   * Takes the same flags as the orders variant, except that the raw amount is replaced by a
   * precomputed isOfflineTransactionLimitExceeded flag.
   */
  fun provideOfflineModeButtonState(
    isTakingPaymentFromInvoice: Boolean,
    hasGiftCardItem: Boolean,
    hasHouseAccountCardTenderInFlight: Boolean,
    isOfflineTransactionLimitExceeded: Boolean,
    isLocalBillPayment: Boolean,
    cardIsManual: Boolean,
    isPossiblyGiftCard: Boolean
  ): OfflineModeButtonState
}
