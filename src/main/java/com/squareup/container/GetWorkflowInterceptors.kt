package com.squareup.container

import com.squareup.workflow1.WorkflowInterceptor
import mortar.MortarScope

/** The name of the service that gives root workflows their interceptors, by workflow name. */
val WORKFLOW_INTERCEPTORS_SERVICE: String = WorkflowInterceptor::class.java.name

/**
 * The interceptors for the root workflow named [name]: those the [WORKFLOW_INTERCEPTORS_SERVICE]
 * of this scope or a parent gives (a `(String) -> List<WorkflowInterceptor>`), or none.
 */
fun MortarScope.getWorkflowInterceptors(name: String): List<WorkflowInterceptor> =
  if (hasService(WORKFLOW_INTERCEPTORS_SERVICE)) {
    getService<(String) -> List<WorkflowInterceptor>>(WORKFLOW_INTERCEPTORS_SERVICE)(name)
  } else {
    emptyList()
  }
