package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.workflow1.Workflow

/**
 * Runs one or more refunds: collects a destination for each card-present refund at the reader,
 * then asks the server to refund them, and ends with [RefundEngineOutput].
 */
interface RefundEngine : Workflow<RefundEngineProperties, RefundEngineOutput, RefundEngineRendering>
