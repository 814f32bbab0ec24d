package com.squareup.cdx.sts

import javax.inject.Inject

/** Gives the STS capability check that a record read runs before it starts. */
class StsCapabilityWorkflowFactory @Inject constructor(private val workflow: StsCapabilityWorkflow) {
  fun create(): StsCapabilityWorkflow = workflow
}
