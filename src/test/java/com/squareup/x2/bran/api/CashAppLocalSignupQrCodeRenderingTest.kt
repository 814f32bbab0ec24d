/*
 * Tests CashAppLocalSignupQrCodeRendering through its branDisplay in both directions.
 * renderScreenData builds the display request, and responses go through the response adapter
 * before onViewEvent. The clicks list records which callbacks ran, in order, and each test starts
 * with a fresh one.
 */
package com.squareup.x2.bran.api

import org.junit.Assert.assertEquals
import org.junit.Test

/** The buyer display's QR code screen: the request a rendering sends, and what its answers call. */
class CashAppLocalSignupQrCodeRenderingTest {
  private val clicks = mutableListOf<String>()
  private val rendering = CashAppLocalSignupQrCodeRendering(
    brand = BFDCashAppLocalBrand(name = "Corner Cafe"),
    qrCode = BFDCashAppLocalQrCode(url = "https://cash.app/local/cafe"),
    promptPrimaryText = "Scan to sign up",
    promptSecondaryText = "Earn rewards",
    disclaimerText = "Terms apply",
    actionPhoneLabel = "Use phone number",
    actionDoneLabel = "Done",
    actionPhoneClicked = { clicks += "phone" },
    actionDoneClicked = { clicks += "done" },
  )

  @Test fun renderingEncodesToItsRequest() {
    // renderScreenData takes the rendering itself. The bytes are decoded with the message's own
    // ADAPTER to show that the request adapter writes that same format.
    val bytes = rendering.branDisplay.requestAdapter.encode(rendering.renderScreenData(rendering))
    val request = CashAppLocalSignupQrCodeDisplayRequest.ADAPTER.decode(bytes)

    assertEquals("https://cash.app/local/cafe", request.qr_code.url)
    assertEquals("Corner Cafe", request.brand.name)
    assertEquals("Use phone number", request.action_phone_label)
  }

  @Test fun responseCallsTheCallbackOfItsAction() {
    val display = rendering.branDisplay
    fun answer(response: CashAppLocalSignupQrCodeDisplayResponse) =
      rendering.onViewEvent(rendering, display.responseAdapter.decode(display.responseAdapter.encode(response)))

    answer(CashAppLocalSignupQrCodeDisplayResponse(action_done_clicked = CashAppLocalSignupQrCodeDisplayResponse.ActionDoneClicked()))
    // With both actions set only phone is recorded, so a phone click wins over done.
    answer(
      CashAppLocalSignupQrCodeDisplayResponse(
        action_phone_clicked = CashAppLocalSignupQrCodeDisplayResponse.ActionPhoneClicked(),
        action_done_clicked = CashAppLocalSignupQrCodeDisplayResponse.ActionDoneClicked(),
      ),
    )
    // A response with no action set calls neither callback.
    answer(CashAppLocalSignupQrCodeDisplayResponse())

    assertEquals(listOf("done", "phone"), clicks)
  }
}
