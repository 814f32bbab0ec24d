/*
 * Renders the payment engine as a child and turns each of its renderings into an SDK screen.
 * Engine output is passed up unchanged as this workflow's output. Texts use the buyer's locale,
 * and the amount comes from create props. During PIN entry a PIN pad child is also rendered: its
 * output goes to the engine's handler, and its dialog layer becomes the PIN screen.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.container.PosLayering
import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.pinpad.dialog.PinPadProps
import com.squareup.pinpad.dialog.PinPadWorkflow
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Retry
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action

/**
 * Runs the payment engine and shows each of its renderings as a screen, in the buyer's locale,
 * with the amount at stake. The PIN pad is a child whose keys go to the engine.
 */
internal class RealPaymentUiWorkflow(
  private val paymentEngine: RealPaymentEngine,
  private val pinPadWorkflow: PinPadWorkflow,
) : StatelessWorkflow<PaymentEngineProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>(), PaymentUiWorkflow {
  override fun render(renderProps: PaymentEngineProperties, context: RenderContext): MobilePaymentsSdkScreen {
    // Rendering the engine under ENGINE_KEY on every pass keeps its state across renders. Any
    // engine output ends this workflow with that same value.
    val rendering = context.renderChild(paymentEngine, renderProps, ENGINE_KEY) { output -> action("engineOutput") { setOutput(output) } }
    val locale = renderProps.buyerLocale
    // A completion has no amount and shows the empty string. The approved screen uses the
    // payment's own amount instead.
    val amount = (renderProps as? CreatePaymentProperties)?.apiParameters?.amountMoney?.toString().orEmpty()
    fun text(id: Int) = ResourceString(id).localized(locale)
    fun cancel(handler: () -> Unit) = Cancel(text(R.string.mpsdk_cancel_payment), handler)
    // Builds the shared status screen. A null cancel handler gives a screen with no cancel button,
    // and retry defaults to none.
    fun status(title: TextModel<CharSequence>, subtitle: TextModel<CharSequence>, glyph: Glyph, cancel: (() -> Unit)?, retry: Retry? = null) =
      GenericStatusScreen(title, subtitle, glyph, amount, retry, cancel?.let(::cancel))

    // While waiting for a card, an error on the rendering replaces the present-card prompt. While
    // waiting for a reader, a restart handler means the tap timed out, and the screen offers a
    // retry. A retryable error is treated as a first-party screen only when the create props carry
    // first-party parameters.
    return when (rendering) {
      is PaymentEngineRendering.WaitingForCard -> rendering.error?.toMobilePaymentsSdkScreen(
        locale, amount, TextModel.empty, rendering.cancelHandler, {}, country = null, firstPartyScreen = true,
      ) ?: status(text(R.string.mpsdk_present_card_title), text(R.string.mpsdk_present_card_subtitle), Glyph.CHIP_CARD, rendering.cancelHandler)
      is PaymentEngineRendering.WaitingForReader -> rendering.restartHandler?.let { restart ->
        status(
          text(R.string.mpsdk_nfc_timed_out_title),
          text(R.string.mpsdk_nfc_timed_out_subtitle),
          Glyph.TAP_CARD,
          rendering.cancelHandler,
          Retry(text(R.string.mpsdk_try_again), restart),
        )
      } ?: status(text(R.string.mpsdk_connect_reader_title), text(R.string.mpsdk_no_reader_connected_subtitle), Glyph.LOADING, rendering.cancelHandler)
      is PaymentEngineRendering.Processing -> status(
        text(R.string.mpsdk_processing_payment),
        text(if (rendering.authorizing) R.string.mpsdk_authorizing_payment else R.string.mpsdk_reading_card),
        Glyph.LOADING,
        rendering.cancelHandler,
      )
      is PaymentEngineRendering.PinEntry -> {
        // Only whether the PIN may be skipped and whether this is the last attempt come from the
        // engine. The other two arguments are fixed.
        val props = PinPadProps(null, rendering.canSkip, rendering.finalPinAttempt, false)
        // PIN_PAD_KEY keeps the same pad across rerenders. Each pad output goes to the engine's
        // onPinPadOutput inside an action, and only the child's dialog layer is kept.
        val pinPad = context.renderChild(pinPadWorkflow, props, PIN_PAD_KEY) { output ->
          action("pinPad") { rendering.onPinPadOutput(output) }
        }[PosLayering.DIALOG]
        // The cast throws if the dialog layer holds anything other than a PinPadDialogScreen.
        MobilePaymentsSdkScreen.PinEntryScreen(pinPad as PinPadDialogScreen, cancel(rendering.cancelHandler))
      }
      is PaymentEngineRendering.ApplicationSelection -> MobilePaymentsSdkScreen.SelectionScreen(
        text(R.string.mpsdk_select_application),
        rendering.applications.map { FixedText(it) },
        rendering.selectionHandler,
        cancel(rendering.cancelHandler),
      )
      is PaymentEngineRendering.AccountSelection -> MobilePaymentsSdkScreen.SelectionScreen(
        text(R.string.mpsdk_select_account),
        rendering.accounts.map { it.toText().localized(locale) },
        rendering.selectionHandler,
        cancel(rendering.cancelHandler),
      )
      is PaymentEngineRendering.RetryableError -> rendering.reason.toMobilePaymentsSdkScreen(
        locale,
        amount,
        TextModel.empty,
        rendering.cancelHandler,
        rendering.retryHandler,
        country = null,
        firstPartyScreen = (renderProps as? CreatePaymentProperties)?.firstPartyParameters != null,
      )
      is PaymentEngineRendering.FatalError ->
        status(text(R.string.mpsdk_payment_failed), rendering.reason.toSubtitle().localized(locale), Glyph.ERROR, rendering.cancelHandler)
      is PaymentEngineRendering.Approved -> {
        // A card payment shows its last four digits. With no card the subtitle is empty.
        val card = rendering.payment.card
        val subtitle = card?.let {
          PhraseModel(R.string.mpsdk_paid_with_card)
            .with("last_four", it.lastFourDigits)
            .localized(locale)
        } ?: TextModel.empty
        // The approved screen has no cancel or retry button and shows the amount of the approved
        // payment.
        GenericStatusScreen(
          text(R.string.mpsdk_payment_approved),
          subtitle,
          Glyph.APPROVED,
          rendering.payment.amountMoney.toString(),
        )
      }
    }
  }

  /**
   * Render keys that identify the engine and PIN pad children from one render to the next.
   */
  companion object {
    const val ENGINE_KEY = "payment-engine"
    const val PIN_PAD_KEY = "pin-pad"
  }
}
