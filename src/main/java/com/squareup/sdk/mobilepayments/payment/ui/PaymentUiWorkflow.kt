package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/** Runs the payment engine and shows each of its renderings as a screen. */
internal interface PaymentUiWorkflow :
  Workflow<PaymentEngineProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>
