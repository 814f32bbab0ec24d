/*
 * Types a workflow with no props or output that renders a Boolean.
 */
package com.squareup.cdx.sts

import com.squareup.workflow1.Workflow

interface StsCapabilityWorkflow : Workflow<Unit, Unit, Boolean>
