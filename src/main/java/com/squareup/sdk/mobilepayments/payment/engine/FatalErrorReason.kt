package com.squareup.sdk.mobilepayments.payment.engine

/** Why a payment ended without being taken; only canceling is left. */
internal sealed class FatalErrorReason {
  /** The reason's name, for logs. */
  fun toLogString(): String = this::class.java.simpleName

  /** What the device itself does not allow. */
  sealed class ClientFatalErrorReason : FatalErrorReason() {
    /** An online payment started with no connection. */
    data object NoNetwork : ClientFatalErrorReason()

    /** Why a payment may not be stored on the device. */
    sealed class OfflineReason : ClientFatalErrorReason() {
      data object MerchantNotOptedIntoOfflineProcessing : OfflineReason()
      data object AmountTooHighForOffline : OfflineReason()
      data object OfflineStorageFull : OfflineReason()
    }
  }

  /** What the reader or the card ended. */
  sealed class ReaderFatalErrorReason : FatalErrorReason() {
    data object GiftCardNotAllowed : ReaderFatalErrorReason()
    data object CardReaderRemoved : ReaderFatalErrorReason()
    data object NoReadersAvailable : ReaderFatalErrorReason()
    data object CardDeclined : ReaderFatalErrorReason()
    data object CallBank : ReaderFatalErrorReason()
    data object CardNotAccepted : ReaderFatalErrorReason()
  }

  /** What the server refused. */
  sealed class ServerFatalErrorReason : FatalErrorReason() {
    data object Declined : ServerFatalErrorReason()
    data object InsufficientFunds : ServerFatalErrorReason()
    data object AuthenticationError : ServerFatalErrorReason()
    data object BadRequest : ServerFatalErrorReason()
    data object InvalidLocation : ServerFatalErrorReason()
    data object PaymentNotFound : ServerFatalErrorReason()
  }
}

/** No reader is connected and ready for a payment. */
internal val NO_READERS_AVAILABLE: FatalErrorReason = FatalErrorReason.ReaderFatalErrorReason.NoReadersAvailable
