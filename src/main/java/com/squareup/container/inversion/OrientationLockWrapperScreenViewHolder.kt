package com.squareup.container.inversion

import android.view.View
import com.squareup.util.getActivity
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.show

/**
 * Implementation of [ScreenViewHolder] that will respond to rendered [OrientationLockWrapper]s.
 */
internal class OrientationLockWrapperScreenViewHolder(
  private val wrappedHolder: ScreenViewHolder<Screen>,
  transform: (Screen) -> Screen
) : ScreenViewHolder<Screen> {
  override val view: View = wrappedHolder.view
  override val environment: ViewEnvironment
    get() = wrappedHolder.environment

  override val runner: ScreenViewRunner<Screen> = object : ScreenViewRunner<Screen> {
    override fun showRendering(
      newSource: Screen,
      newEnvironment: ViewEnvironment
    ) {
      val wrapper = newSource as OrientationLockWrapper
      // A new instance per rendering, so requests from earlier renderings are dropped and children
      // start from the defaults.
      val votingBox = OrientationLockRequest(
          newEnvironment[ScreenSizeKey],
          newEnvironment[OrientationLockDefaults]
      )

      // Put in the environment before showing content so child screens record their requests into
      // this instance.
      val preppedEnv = newEnvironment + (OrientationLockRequest to votingBox)
      wrappedHolder.show(wrapper.content, preppedEnv)

      if (view.isAttachedToWindow) {
        // Runs after show and is posted, so it sees requests made while the content
        // rendered.
        votingBox.updateOrientation(view.getActivity(), fromOrientationLockWrapper = true)
      } else {
        // Not attached yet: wait for the view to be attached, then stop listening.
        view.addOnAttachStateChangeListener(
          OrientationLockWrapperAttachListener(
            view, votingBox, view
          )
        )
      }
    }
  }
}
