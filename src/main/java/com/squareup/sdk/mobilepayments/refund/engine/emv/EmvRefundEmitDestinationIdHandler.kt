/*
 * Turns an EMV authorization request into a refund destination id after checking the card against
 * the refund parameters. If brand and last four digits match, a payment source is chosen from the
 * contactless flag and the reader type. That source encodes the request data as a base64 string,
 * which is emitted as EmvRefundDestinationId. A mismatch emits a fatal UnexpectedCard error
 * instead. Either way, only output is set, and the workflow state is neither checked nor changed.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.brand
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.sdk.mobilepayments.cardreader.toPaymentsV2Brand
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundDestinationId
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundFatalError
import com.squareup.sdk.mobilepayments.services.payment.toReaderType
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource.ContactCardSource
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource.ContactlessCardSource
import com.squareup.sdk.mobilepayments.services.payment.PaymentSource.ContactlessEcrCardSource
import com.squareup.workflow1.WorkflowAction

internal class EmvRefundEmitDestinationIdHandler(
  private val authRequest: PaymentInteractionEvent.Request.EmvAuthRequest,
  private val actionFactory: EmvRefundActionFactory,
) : (WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {
  override fun invoke(
    refundAction: WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // The props are the RefundParameters, which hold the brand and last four digits the card must
    // match.
    val constraints = refundAction.props

    // Only a card matching the refund parameters' brand and last four digits may receive the refund.
    if (constraints.brand == authRequest.cardDescription.brand.toPaymentsV2Brand() &&
      constraints.lastFourDigits == authRequest.cardDescription.last4
    ) {
      // The when order matters: ECR contactless is tested before plain contactless. For example,
      // contactless on an ECR reader gives ContactlessEcrCardSource, and contactless on another
      // reader gives ContactlessCardSource. A non-contactless request gives ContactCardSource
      // whatever the reader.
      val paymentSource = authRequest.cardreaderType.toReaderType().let {
        when {
          authRequest.contactless && authRequest.cardreaderType == CardreaderType.ECR ->
            ContactlessEcrCardSource(actionFactory.base64Encoder, it)
          authRequest.contactless -> ContactlessCardSource(actionFactory.base64Encoder, it)
          else -> ContactCardSource(actionFactory.base64Encoder, it)
        }
      }
      // The request data is converted to bytes and encoded by the chosen source. The two trailing
      // arguments are passed as null.
      val destinationId = paymentSource.toBase64String(authRequest.requestData.toByteArray(), null, null)
      refundAction.setOutput(EmvRefundDestinationId(destinationId))
    } else {
      // A brand mismatch and a last-four mismatch give the same error. For example, the right
      // brand with different last four digits still ends here.
      refundAction.setOutput(
        EmvRefundFatalError(RefundFatalErrorReason.UnexpectedCard)
      )
    }
  }
}
