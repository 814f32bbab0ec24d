package com.squareup.container

import com.squareup.workflow1.ui.ViewEnvironmentKey

/**
 * The backgrounds the app's containers draw behind their screens; the root runners put it in the
 * [com.squareup.workflow1.ui.ViewEnvironment] under this companion.
 */
interface ContainerBackgroundsProvider {
  companion object : ViewEnvironmentKey<ContainerBackgroundsProvider>() {
    override val default: ContainerBackgroundsProvider
      get() = throw IllegalStateException("${ContainerBackgroundsProvider::class} should have been provided by container.")
  }
}
