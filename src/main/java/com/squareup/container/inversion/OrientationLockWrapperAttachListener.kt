/*
 * Once the watched view is attached to a window, this listener stops listening and has the
 * OrientationLockRequest apply orientation again for the host view's activity.
 */
package com.squareup.container.inversion

import android.view.View
import com.squareup.util.getActivity

internal class OrientationLockWrapperAttachListener(
  private val attachedView: View,
  private val votingBox: OrientationLockRequest,
  private val hostView: View
) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(view: View) {
    attachedView.removeOnAttachStateChangeListener(this)
    // The wrapper flag makes the update post to the main loop instead of running right away.
    votingBox.updateOrientation(hostView.getActivity(), fromOrientationLockWrapper = true)
  }

  override fun onViewDetachedFromWindow(view: View) = Unit
}
