package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineProperties
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/**
 * Runs a refund and shows each of its steps as a screen.
 */
interface RefundUiWorkflow : Workflow<RefundEngineProperties, RefundEngineOutput, MobilePaymentsSdkScreen>
