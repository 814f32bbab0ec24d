package com.squareup.sdk.mobilepayments.payment.engine.di

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.mke.ManualEntryWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.qr.QrScanWorkflow

/** The child workflows of one payment engine. */
internal class PaymentEngineChildWorkflows(
  val qrScanWorkflow: QrScanWorkflow,
  val manualEntryWorkflow: ManualEntryWorkflow,
  val emvWorkflow: EmvWorkflow,
)
