/*
 * Turns this QR-code signup screen's data into a display request, and turns display responses back
 * into calls to its click callbacks. The same data class serves as the workflow Screen and as the
 * display adapter.
 */
package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay
import com.squareup.comms.x2.BranDisplayAdapterViewRendering
import com.squareup.workflow1.ui.Screen

data class CashAppLocalSignupQrCodeRendering(
  val brand: BFDCashAppLocalBrand,
  val qrCode: BFDCashAppLocalQrCode,
  val promptPrimaryText: String,
  val promptSecondaryText: String,
  val disclaimerText: String,
  val actionPhoneLabel: String,
  val actionDoneLabel: String,
  val actionPhoneClicked: () -> Unit,
  val actionDoneClicked: () -> Unit,
) : Screen,
  BranDisplayAdapterViewRendering<CashAppLocalSignupQrCodeRendering, CashAppLocalSignupQrCodeDisplayRequest, CashAppLocalSignupQrCodeDisplayResponse> {
  override val branDisplay: AbstractBranDisplay<CashAppLocalSignupQrCodeDisplayRequest, CashAppLocalSignupQrCodeDisplayResponse> =
    CashAppLocalSignupQrCodeDisplay

  /**
   * Reads from the rendering argument, not from this, and copies its seven brand, code and text
   * fields one for one. The two click lambdas stay out of the request and are reached only through
   * onViewEvent.
   */
  override fun renderScreenData(
    rendering: CashAppLocalSignupQrCodeRendering,
  ): CashAppLocalSignupQrCodeDisplayRequest {
    return CashAppLocalSignupQrCodeDisplayRequest(
      brand = rendering.brand,
      qr_code = rendering.qrCode,
      prompt_primary_text = rendering.promptPrimaryText,
      prompt_secondary_text = rendering.promptSecondaryText,
      disclaimer_text = rendering.disclaimerText,
      action_phone_label = rendering.actionPhoneLabel,
      action_done_label = rendering.actionDoneLabel,
    )
  }

  override fun onViewEvent(
    rendering: CashAppLocalSignupQrCodeRendering,
    viewEvent: CashAppLocalSignupQrCodeDisplayResponse,
  ) {
    when {
      // Phone is checked first, so a response with both fields set calls only actionPhoneClicked.
      // A response with neither set calls nothing.
      viewEvent.action_phone_clicked != null -> rendering.actionPhoneClicked()
      viewEvent.action_done_clicked != null -> rendering.actionDoneClicked()
    }
  }
}
