package com.squareup.sdk.mobilepayments.refund.engine.ebt

import com.squareup.sdk.mobilepayments.shared.EbtAccountType
import com.squareup.workflow1.Workflow

/**
 * Reads an EBT card and its PIN for a refund to the EBT account of the given type, and outputs the
 * refund's destination.
 */
interface EbtRefundWorkflow : Workflow<EbtAccountType, EbtRefundWorkflowOutput, EbtRefundWorkflowRendering>
