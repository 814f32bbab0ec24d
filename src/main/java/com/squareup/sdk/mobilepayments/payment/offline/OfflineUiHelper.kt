/*
 * Builds the status screen that ends a payment after a fatal error. The title and cancel label are
 * fixed strings, the subtitle comes from the reason through toSubtitle, and every text is read in
 * the buyer's locale. StorePaymentOfflineWorkflow uses it when a payment cannot be stored.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.ui.toSubtitle
import com.squareup.sdk.mobilepayments.payment.ui.localized
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.model.resources.ResourceString
import javax.inject.Inject

/** Builds the screens of payments that cannot be taken, or stored, as asked. */
internal class OfflineUiHelper @Inject constructor() {
  /** A payment of [props] that failed for [reason] before it started; [onCancel] dismisses it. */
  fun createFailureScreen(
    props: PaymentEngineProperties,
    reason: FatalErrorReason,
    onCancel: () -> Unit,
  ): MobilePaymentsSdkScreen {
    // All text on the screen uses the buyer's locale from the props, not the device's.
    val locale = props.buyerLocale
    // Only create props carry an amount. For any other props, such as a payment to complete, the
    // amount is the empty string.
    return GenericStatusScreen(
      title = ResourceString(R.string.mpsdk_payment_failed).localized(locale),
      subtitle = reason.toSubtitle().localized(locale),
      glyph = Glyph.ERROR,
      formattedAmount = (props as? PaymentEngineProperties.CreatePaymentProperties)?.apiParameters?.amountMoney?.toString().orEmpty(),
      cancel = MobilePaymentsSdkScreen.Cancel(ResourceString(R.string.mpsdk_cancel_payment).localized(locale), onCancel),
    )
  }
}
