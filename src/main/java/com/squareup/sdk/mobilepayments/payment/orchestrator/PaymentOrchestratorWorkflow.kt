package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/** Runs a payment from a host app's request to its result, online or stored offline. */
internal interface PaymentOrchestratorWorkflow :
  Workflow<PaymentOrchestratorProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>
