/*
 * Turns refund error reasons into the text and glyph shown on a status screen. toSubtitle maps
 * each fatal reason to a single subtitle resource. toTitleAndSubtitleAndGlyph maps each retryable
 * reason to a title, an optional subtitle and a glyph. Both return ResourceString ids rather than
 * resolved text, and localized pairs any TextModel with a buyer locale.
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.CHIP_CARD
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.SWIPE_CARD_SWIPING
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Both whens are expressions with no else branch, so the compiler requires every
 * RefundFatalErrorReason subtype and every TerminatedReason value to be handled. Adding one breaks
 * the build until it is mapped here. The result type is inferred as ResourceString.
 */
internal fun RefundFatalErrorReason.toSubtitle() = when (this) {
  is RefundFatalErrorReason.TerminatedByReader -> when (terminatedReason) {
    // Only these two reader terminations use the refund-specific generic subtitle. The other
    // terminated cases reuse payment-flow strings, as do several of the top-level reasons below.
    TerminatedReason.GenericDecline, TerminatedReason.VasPaymentError -> ResourceString(R.string.mpsdk_refund_failed_generic_subtitle)
    // TryAgain and NfcTimeout resolve to the same try-again subtitle, so the screen shows the same
    // text for both.
    TerminatedReason.TryAgain -> ResourceString(R.string.mpsdk_payment_failed_try_again_subtitle)
    TerminatedReason.CallBank -> ResourceString(R.string.mpsdk_payment_failed_call_bank_subtitle)
    // The Declined reason below shares this string, so a decline reads the same whether or not it
    // came through a reader termination.
    TerminatedReason.Declined -> ResourceString(R.string.mpsdk_declined_by_card_subtitle)
    TerminatedReason.NotAccepted -> ResourceString(R.string.mpsdk_payment_failed_not_accepted_subtitle)
    TerminatedReason.NfcTimeout -> ResourceString(R.string.mpsdk_payment_failed_try_again_subtitle)
  }
  RefundFatalErrorReason.NoReadersAvailable -> ResourceString(R.string.mpsdk_no_reader_connected_subtitle)
  RefundFatalErrorReason.IllegalEbtCardEntry -> ResourceString(R.string.mpsdk_illegal_ebt_card_entry)
  RefundFatalErrorReason.EbtKeyFetchServerDenied -> ResourceString(R.string.mpsdk_ebt_key_fetch_denied_subtitle)
  RefundFatalErrorReason.EbtMaxKeyFetchServerErrors -> ResourceString(R.string.mpsdk_ebt_key_max_server_errors)
  RefundFatalErrorReason.EbtMaxSwipeFailures -> ResourceString(R.string.mpsdk_ebt_key_max_failed_swipes)
  RefundFatalErrorReason.SdkInternalError -> ResourceString(R.string.mpsdk_sdk_internal_error)
  RefundFatalErrorReason.Declined -> ResourceString(R.string.mpsdk_declined_by_card_subtitle)
  RefundFatalErrorReason.UnexpectedCard -> ResourceString(R.string.mpsdk_refund_card_mismatch)
  RefundFatalErrorReason.InvalidRequestError -> ResourceString(R.string.mpsdk_invalid_request_error)
}

/**
 * Returns the title, subtitle and glyph. The glyph follows the card action being asked for:
 * TAP_CARD for contactless prompts, CHIP_CARD for insert, reinsert and remove prompts,
 * SWIPE_CARD_SWIPING for swipe prompts and ERROR for network or server failures. The subtitle is
 * null only for RemoveCard. ContactlessLimitExceededInsertCard and InsertFromContactless give
 * identical Triples, and IssuerRequestedPresentCardAgain matches ContactlessErrorTryAgain. For
 * example, RequestSwipeTechnical yields the request-swipe title, the chip-error subtitle and
 * SWIPE_CARD_SWIPING.
 */
internal fun RefundRetryableErrorReason.toTitleAndSubtitleAndGlyph(): Triple<
  ResourceString,
  ResourceString?,
  StatusScreen.Glyph
  > {
  // The when must cover every subtype. RetryableReaderErrorReason.None is handled by throwing
  // IllegalStateException instead of returning a Triple. Callers must therefore pass only a reason
  // that asks the buyer for a card action or reports a network or server error.
  return when (this) {
    is RetryableReaderErrorReason.ContactlessCardLimitExceededTryAnotherCard -> Triple(
      ResourceString(R.string.mpsdk_contactless_limit_exceeded_try_again_title),
      ResourceString(R.string.mpsdk_contactless_limit_exceeded_try_again_subtitle),
      TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessErrorTryAgain -> Triple(
      ResourceString(R.string.mpsdk_contactless_try_again_title),
      ResourceString(R.string.mpsdk_contactless_try_again_subtitle),
      TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessErrorTryAnotherCard -> Triple(
      ResourceString(R.string.mpsdk_contactless_present_another_card_title),
      ResourceString(R.string.mpsdk_contactless_present_another_card_subtitle),
      TAP_CARD
    )

    is RetryableReaderErrorReason.InsertCard -> Triple(
      ResourceString(R.string.mpsdk_insert_card_title),
      ResourceString(R.string.mpsdk_insert_card_subtitle),
      CHIP_CARD
    )

    is RetryableReaderErrorReason.ContactlessLimitExceededInsertCard -> Triple(
      ResourceString(R.string.mpsdk_contactless_insert_card_title),
      ResourceString(R.string.mpsdk_contactless_insert_card_subtitle),
      CHIP_CARD
    )

    is RetryableReaderErrorReason.InsertFromContactless -> Triple(
      ResourceString(R.string.mpsdk_contactless_insert_card_title),
      ResourceString(R.string.mpsdk_contactless_insert_card_subtitle),
      CHIP_CARD
    )

    is RetryableReaderErrorReason.ReinsertCard -> Triple(
      ResourceString(R.string.mpsdk_reinsert_card_title),
      ResourceString(R.string.mpsdk_chip_error_subtitle),
      CHIP_CARD
    )
    is RetryableReaderErrorReason.RemoveCard -> Triple(
      ResourceString(R.string.mpsdk_please_remove_card),
      null,
      CHIP_CARD
    )
    is RetryableReaderErrorReason.ContactlessPresentOnlyOne -> Triple(
      ResourceString(R.string.mpsdk_contactless_only_one_card_title),
      ResourceString(R.string.mpsdk_contactless_only_one_card_subtitle),
      TAP_CARD
    )
    is RetryableReaderErrorReason.ContactlessUnlockPhoneToPay -> Triple(
      ResourceString(R.string.mpsdk_contactless_unlock_phone_title),
      ResourceString(R.string.mpsdk_contactless_unlock_phone_subtitle),
      TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessSeePhone -> Triple(
      ResourceString(R.string.mpsdk_contactless_see_phone_title),
      ResourceString(R.string.mpsdk_contactless_see_phone_subtitle),
      TAP_CARD
    )
    is RetryableReaderErrorReason.RequestTap -> Triple(
      ResourceString(R.string.mpsdk_request_tap_title),
      ResourceString(R.string.mpsdk_request_tap_subtitle),
      TAP_CARD
    )
    is RetryableReaderErrorReason.IssuerRequestedPresentCardAgain -> Triple(
      ResourceString(R.string.mpsdk_contactless_try_again_title),
      ResourceString(R.string.mpsdk_contactless_try_again_subtitle),
      TAP_CARD
    )

    is RetryableReaderErrorReason.SwipeAgain -> Triple(
      ResourceString(R.string.mpsdk_swipe_failed_title),
      ResourceString(R.string.mpsdk_swipe_failed_subtitle),
      SWIPE_CARD_SWIPING
    )

    is RetryableReaderErrorReason.RequestSwipeTechnical -> Triple(
      ResourceString(R.string.mpsdk_request_swipe),
      ResourceString(R.string.mpsdk_chip_error_subtitle),
      SWIPE_CARD_SWIPING
    )

    is RetryableReaderErrorReason.RequestSwipeScheme -> Triple(
      ResourceString(R.string.mpsdk_request_swipe),
      ResourceString(R.string.mpsdk_request_swipe_subtitle_scheme),
      SWIPE_CARD_SWIPING
    )

    is RetryableReaderErrorReason.None -> throw IllegalStateException("Not a valid card action")

    is RetryableNetworkErrorReason.NetworkError -> Triple(
      ResourceString(R.string.mpsdk_retryable_network_error_title),
      ResourceString(R.string.mpsdk_refund_network_error_subtitle),
      ERROR
    )

    // Matched by equality rather than with is, unlike NetworkError. Both network cases use the
    // ERROR glyph with refund-specific subtitles.
    RetryableNetworkErrorReason.ServerError -> Triple(
      ResourceString(R.string.mpsdk_server_error_title),
      ResourceString(R.string.mpsdk_refund_server_error_subtitle),
      ERROR
    )
  }
}

/**
 * Wraps the receiver in a LocaleTextModel together with buyerLocale. The out projection accepts a
 * TextModel of any CharSequence subtype.
 */
internal fun <T : CharSequence> TextModel<out T>.localized(buyerLocale: Locale) =
  LocaleTextModel(buyerLocale, this)
