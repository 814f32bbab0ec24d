/*
 * Maps failure reasons and card account types to string resources and wraps any text model so it
 * is read in a given locale. Both when blocks are expressions with no else, so a new reason or
 * account type does not compile until it gets a string here.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.cardreader.PaymentAccountType
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/** What a failed payment's screen says happened. */
internal fun FatalErrorReason.toSubtitle(): ResourceString = ResourceString(
  when (this) {
    // Each offline reason has its own subtitle, so the failure screen tells the buyer which
    // offline setting or limit stopped the payment.
    ClientFatalErrorReason.NoNetwork -> R.string.mpsdk_no_network_subtitle
    ClientFatalErrorReason.OfflineReason.MerchantNotOptedIntoOfflineProcessing -> R.string.mpsdk_offline_not_enabled_subtitle
    ClientFatalErrorReason.OfflineReason.AmountTooHighForOffline -> R.string.mpsdk_offline_amount_too_high_subtitle
    ClientFatalErrorReason.OfflineReason.OfflineStorageFull -> R.string.mpsdk_offline_storage_full_subtitle
    ReaderFatalErrorReason.GiftCardNotAllowed -> R.string.mpsdk_gift_card_not_allowed_subtitle
    ReaderFatalErrorReason.CardReaderRemoved -> R.string.mpsdk_card_reader_removed_subtitle
    // This reason shares its subtitle with the screen RealPaymentUiWorkflow shows while it waits
    // for a reader.
    ReaderFatalErrorReason.NoReadersAvailable -> R.string.mpsdk_no_reader_connected_subtitle
    ReaderFatalErrorReason.CardDeclined -> R.string.mpsdk_declined_by_card_subtitle
    ReaderFatalErrorReason.CallBank -> R.string.mpsdk_payment_failed_call_bank_subtitle
    ReaderFatalErrorReason.CardNotAccepted -> R.string.mpsdk_payment_failed_not_accepted_subtitle
    ServerFatalErrorReason.Declined -> R.string.mpsdk_payment_declined_subtitle
    ServerFatalErrorReason.InsufficientFunds -> R.string.mpsdk_insufficient_funds_subtitle
    ServerFatalErrorReason.AuthenticationError -> R.string.mpsdk_payment_not_authorized_subtitle
    // A bad request gets the generic failure text, not one of its own.
    ServerFatalErrorReason.BadRequest -> R.string.mpsdk_payment_failed_generic_subtitle
    ServerFatalErrorReason.InvalidLocation -> R.string.mpsdk_invalid_location_subtitle
    ServerFatalErrorReason.PaymentNotFound -> R.string.mpsdk_payment_not_found_subtitle
  },
)

/** The name of a card's account type. */
internal fun PaymentAccountType.toText(): ResourceString = ResourceString(
  when (this) {
    // RealPaymentUiWorkflow localizes these names to fill the account selection screen.
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT -> R.string.mpsdk_account_type_default
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS -> R.string.mpsdk_account_type_savings
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT -> R.string.mpsdk_account_type_debit
    PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT -> R.string.mpsdk_account_type_credit
  },
)

/** This text read in the buyer's [locale], whatever the screen's. */
internal fun <T : CharSequence> TextModel<out T>.localized(locale: Locale) = LocaleTextModel(locale, this)
