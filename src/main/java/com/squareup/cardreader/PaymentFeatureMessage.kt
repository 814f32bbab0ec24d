package com.squareup.cardreader

import okio.ByteString

/** Commands of the reader's payment feature: EMV payments, Apple VAS and NFC record reads. */
sealed class PaymentFeatureMessage : ReaderMessage.ReaderInput {
  /** Readies payments for the merchant's category code [mcc] and [currencyCode] (ISO 4217). */
  data class InitializePaymentFeature(val mcc: Int, val currencyCode: String) : PaymentFeatureMessage()

  /** Waits for a card to be inserted, tapped or swiped, to pay [amountAuthorized] (minor units). */
  data class StartEmvPayment(val amountAuthorized: Long) : PaymentFeatureMessage()

  data class SelectApplication(val application: EmvApplication) : PaymentFeatureMessage()

  data class SelectAccountType(val accountType: PaymentAccountType) : PaymentFeatureMessage()

  /** One digit typed on the app's PIN pad. */
  data class OnPinDigitEntered(val digit: Int) : PaymentFeatureMessage()

  /** Clears the digits typed so far. */
  data object OnPinPadReset : PaymentFeatureMessage()

  /** Hands the typed PIN to the card. */
  data object SubmitPinBlock : PaymentFeatureMessage()

  /** Goes on without a PIN, where the card allows it. */
  data object OnPinBypass : PaymentFeatureMessage()

  /** The issuer's answer to the card's authorization request, for the card to finish with. */
  data class ProcessArpc(val arpc: ByteString) : PaymentFeatureMessage()

  data object CancelPayment : PaymentFeatureMessage()

  /** Waits for an NFC tap to read the pass issued under [merchantIds] (Apple VAS). */
  data class StartAppleVas(val merchantIds: List<String>) : PaymentFeatureMessage()

  /** Waits for an NFC tap to read the card's records. */
  data object StartRecordRequest : PaymentFeatureMessage()

  /** Answers OnMidRequest with the merchant id secret for the tapped card. */
  data class ProvideMerchantId(val merchantId: ByteString) : PaymentFeatureMessage()
}
