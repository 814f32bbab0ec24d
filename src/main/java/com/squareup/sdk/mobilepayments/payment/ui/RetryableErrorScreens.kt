/*
 * Turns a retryable payment error reason into a status screen model that shows a localized title,
 * subtitle and glyph, plus cancel and optional retry actions. The public extension first asks the
 * private mapping for the reason's title, subtitle, glyph and optional retry label. It then
 * adjusts the title and glyph when the screen is not first-party, localizes every string with the
 * buyer's locale, and attaches the caller's retry and cancel callbacks. A retry action appears
 * only when the mapped resources carry a retry label; a cancel action is always present.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason.NetworkError
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason.ServerError
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.ContactlessOnlyOneCard
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason.EmbeddedCardReaderLimitExceeded
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.CHIP_CARD
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.SWIPE_CARD_SWIPING
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Retry
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Builds the screen for this reason; amount and breakdown are passed into the screen unchanged,
 * while country only affects the embedded card reader limit case.
 */
fun RetryableErrorReason.toMobilePaymentsSdkScreen(
  buyerLocale: Locale,
  amount: String,
  breakdown: TextModel<CharSequence>,
  cancelHandler: () -> Unit,
  retryHandler: () -> Unit,
  country: String?,
  firstPartyScreen: Boolean,
): MobilePaymentsSdkScreen {
  // Resolved once up front so that the title, subtitle, glyph and retry label all come from the
  // same branch of the mapping.
  val resources = toResources(this, country)

  // First-party screens keep the mapped, reason-specific title; other screens get one of two fixed
  // titles. For example, a non-first-party ServerError is titled with mpsdk_payment_failed, and a
  // non-first-party FailedSwipe is titled with mpsdk_try_again.
  val title = if (firstPartyScreen) {
    resources.title
  } else if (this is RetryableNetworkErrorReason) {
    ResourceString(R.string.mpsdk_payment_failed)
  } else {
    ResourceString(R.string.mpsdk_try_again)
  }

  // Only non-first-party screens showing a network reason are forced to the ERROR glyph; every
  // other case uses the glyph from the mapping, such as CHIP_CARD for InsertionRequired.
  val glyph = if (!firstPartyScreen && this is RetryableNetworkErrorReason) ERROR else resources.glyph

  // Every string is localized with buyerLocale rather than the device default, so the buyer-facing
  // text follows the buyer's language.
  return GenericStatusScreen(
    title = title.localized(buyerLocale),
    subtitle = resources.subtitle.localized(buyerLocale),
    retry = resources.retryLabel?.let {
      // Built only when the mapping supplied a retry label; otherwise retry is null and
      // retryHandler is never attached to the screen.
      Retry(
        text = it.localized(buyerLocale),
        onRetry = retryHandler,
      )
    },
    cancel = Cancel(
      text = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
      onCancel = cancelHandler,
    ),
    glyph = glyph,
    formattedAmount = amount,
    breakdown = breakdown
  )
}

/**
 * Because this when is used as an expression and has no else branch, it must cover every
 * RetryableErrorReason subtype. A new subtype therefore fails to compile until it gets a branch
 * here. Branches that omit retryLabel take the default from RetryableErrorResources.
 */
@Suppress("CyclomaticComplexMethod")
private fun toResources(
  reason: RetryableErrorReason,
  country: String?
): RetryableErrorResources = when (reason) {
  is RetryableReaderErrorReason.InsertionRequired -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_insert_card_title),
    subtitle = ResourceString(R.string.mpsdk_insert_card_subtitle),
    glyph = CHIP_CARD,
  )
  is RetryableReaderErrorReason.FailedSwipe -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_swipe_failed_title),
    subtitle = ResourceString(R.string.mpsdk_swipe_failed_subtitle),
    glyph = SWIPE_CARD_SWIPING,
  )
  is RetryableReaderErrorReason.RequestFallbackSwipeScheme -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_request_swipe),
    subtitle = ResourceString(R.string.mpsdk_request_swipe_subtitle_scheme),
    glyph = SWIPE_CARD_SWIPING,
  )
  is RetryableReaderErrorReason.RequestFallbackSwipeTechnical -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_request_swipe),
    subtitle = ResourceString(R.string.mpsdk_request_swipe_or_another_card_subtitle),
    glyph = SWIPE_CARD_SWIPING,
  )
  is RetryableReaderErrorReason.RequestReinsertion -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_reinsert_card_title),
    subtitle = ResourceString(R.string.mpsdk_chip_error_subtitle),
    glyph = CHIP_CARD,
  )
  is ContactlessOnlyOneCard -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_only_one_card_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_only_one_card_subtitle),
    glyph = TAP_CARD
  )
  is RetryableReaderErrorReason.ContactlessRequestInsertion,
  is RetryableReaderErrorReason.ContactlessLimitExceededInsert -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_insert_card_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_insert_card_subtitle),
    glyph = CHIP_CARD
  )
  is RetryableReaderErrorReason.ContactlessUnlockPhone -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_unlock_phone_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_unlock_phone_subtitle),
    glyph = TAP_CARD
  )
  is RetryableReaderErrorReason.ContactlessSeePhoneForInstructions -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_see_phone_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_see_phone_subtitle),
    glyph = TAP_CARD
  )
  is RetryableReaderErrorReason.ContactlessPresentCardAgain -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_try_again_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_try_again_subtitle),
    glyph = TAP_CARD
  )
  is RetryableReaderErrorReason.ContactlessPresentAnotherCard -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_present_another_card_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_present_another_card_subtitle),
    glyph = CHIP_CARD
  )
  is RetryableReaderErrorReason.ContactlessLimitExceededTryAgain -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_contactless_limit_exceeded_try_again_title),
    subtitle = ResourceString(R.string.mpsdk_contactless_limit_exceeded_try_again_subtitle),
    glyph = TAP_CARD
  )
  is EmbeddedCardReaderLimitExceeded -> {
    // Exact, case-sensitive match. "CA" selects the subtitle variant without the mobile wallet
    // mention, while null, "ca" or any other code falls to the general limit subtitle.
    val subtitle =
      if (country == "CA") {
        R.string.mpsdk_ecr_limit_reached_error_no_mobile_wallet_subtitle
      } else {
        R.string.mpsdk_ecr_limit_reached_error_subtitle
      }
    RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_ecr_limit_reached_error_title),
      subtitle = ResourceString(subtitle),
      glyph = TAP_CARD
    )
  }
  // Branches written without is compare the reason for equality, so they match these single
  // instances rather than a type.
  RetryableReaderErrorReason.RequestTapFromInsert -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_request_tap_title),
    subtitle = ResourceString(R.string.mpsdk_request_tap_subtitle),
    glyph = TAP_CARD
  )
  RetryableReaderErrorReason.CardLeftInReaderRequestReinsertion -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_card_left_in_reader_request_insert_title),
    subtitle = ResourceString(R.string.mpsdk_card_left_in_reader_request_insert_subtitle),
    glyph = CHIP_CARD
  )
  RetryableReaderErrorReason.CardRemovedBeforeAuth -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_card_removed_please_insert_title),
    subtitle = ResourceString(R.string.mpsdk_card_removed_please_insert_subtitle),
    glyph = CHIP_CARD
  )
  // Shares the request-swipe title with the other fallback cases, but its subtitle asks for a
  // swipe reader or another card.
  RetryableReaderErrorReason.RequestTechnicalFallbackButNoSwipeReaderAvailable -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_request_swipe),
    subtitle = ResourceString(R.string.mpsdk_request_swipe_reader_or_another_card_subtitle),
    glyph = SWIPE_CARD_SWIPING,
  )
  // The network branches set retryLabel explicitly, which is what makes the public function attach
  // a Retry action for them.
  NetworkError -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_retryable_network_error_title),
    subtitle = ResourceString(R.string.mpsdk_retryable_network_error_subtitle),
    glyph = ERROR,
    retryLabel = ResourceString(R.string.mpsdk_retry_payment),
  )
  // Uses the generic payment-failed subtitle instead of a server-specific one, and has the same
  // retry label as NetworkError.
  ServerError -> RetryableErrorResources(
    title = ResourceString(R.string.mpsdk_server_error_title),
    subtitle = ResourceString(R.string.mpsdk_payment_failed_generic_subtitle),
    glyph = ERROR,
    retryLabel = ResourceString(R.string.mpsdk_retry_payment),
  )
}
