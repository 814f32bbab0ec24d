// Stand-in for the Workflow library's interceptor type.
package com.squareup.workflow1

/**
 * An observer handed to the runtime together with a root workflow (the app's action logger is
 * one). It is a marker here: the runtime calls none of its members.
 */
public interface WorkflowInterceptor
