package com.squareup.sdk.mobilepayments.shared.ui

import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.ui.Screen

/**
 * What the payment and refund flows show: a status, a PIN pad, or a choice from a list.
 */
sealed interface MobilePaymentsSdkScreen : Screen {
  /** The button that cancels the flow: its [text] and what it does. */
  data class Cancel(
    val text: TextModel<CharSequence>,
    val onCancel: () -> Unit,
  )

  /** A screen that tells where the flow stands. */
  sealed interface StatusScreen : MobilePaymentsSdkScreen {
    /** The picture above a status. */
    enum class Glyph {
      APPROVED,
      CHIP_CARD,
      ERROR,
      LOADING,
      SWIPE_CARD,
      SWIPE_CARD_SWIPING,
      TAP_CARD,
    }

    /** The button that tries again: its [text] and what it does. */
    data class Retry(
      val text: TextModel<CharSequence>,
      val onRetry: () -> Unit,
    )

    /**
     * A status with its [title] and [subtitle] under a [glyph], the amount at stake, and the
     * buttons the status offers. [breakdown] tells what the amount is made of, [thankYouMessage]
     * thanks the buyer; each shows when set.
     */
    data class GenericStatusScreen(
      val title: TextModel<CharSequence>,
      val subtitle: TextModel<CharSequence>,
      val glyph: Glyph,
      val formattedAmount: String,
      val retry: Retry? = null,
      val cancel: Cancel? = null,
      val breakdown: TextModel<CharSequence>? = null,
      val thankYouMessage: TextModel<CharSequence>? = null,
    ) : StatusScreen
  }

  /** The PIN pad, with the button that cancels the flow. */
  data class PinEntryScreen(
    val pinPad: PinPadDialogScreen,
    val cancel: Cancel,
  ) : MobilePaymentsSdkScreen

  /** A choice among [items] (applications or accounts); [onSelected] gets the chosen index. */
  data class SelectionScreen(
    val title: TextModel<CharSequence>,
    val items: List<TextModel<CharSequence>>,
    val onSelected: (Int) -> Unit,
    val cancel: Cancel,
  ) : MobilePaymentsSdkScreen
}
