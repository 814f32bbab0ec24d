// Stand-in for the Workflow UI library's Screen marker.
package com.squareup.workflow1.ui

/** A rendering that can be shown as a whole screen or part of one; see [toViewFactory]. */
public interface Screen
