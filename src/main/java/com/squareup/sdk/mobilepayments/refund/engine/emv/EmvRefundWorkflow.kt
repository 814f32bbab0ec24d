package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering
import com.squareup.workflow1.Workflow

/**
 * Reads the buyer's card at the reader for a card-present refund and outputs the refund's
 * destination when it is the card the payment was made with.
 */
internal interface EmvRefundWorkflow : Workflow<RefundParameters, EmvRefundWorkflowOutput, RefundEngineRendering>
