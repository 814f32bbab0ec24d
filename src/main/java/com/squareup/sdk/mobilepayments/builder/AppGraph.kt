package com.squareup.sdk.mobilepayments.builder

import android.app.Application
import com.squareup.cdx.sts.NoopStsCapabilityWorkflow
import com.squareup.cdx.sts.StsCapabilityWorkflow

/**
 * The app's object graph, wired by hand from the real classes and their generated factories.
 */
class AppGraph(
  val application: Application,
) {
  /** The STS capability check run by card-reader record interactions; this build has none. */
  val stsCapabilityWorkflow: StsCapabilityWorkflow = NoopStsCapabilityWorkflow
}
