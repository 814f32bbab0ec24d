package com.squareup.container.inversion

import com.squareup.container.ContainerTreeKey
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.Screen
import mortar.MortarScope

/**
 * A screen of the legacy container: its [key], in the container's [workflowScope]. Renderings of
 * the same key show in the same view.
 */
abstract class MortarRendering(
  val key: ContainerTreeKey,
  val workflowScope: MortarScope,
) : Screen, Compatible {
  override val compatibilityKey: String get() = "${javaClass.name}+${key.getName()}"

  override fun equals(other: Any?): Boolean =
    other is MortarRendering && other.javaClass == javaClass && other.key == key && other.workflowScope === workflowScope

  override fun hashCode(): Int = key.hashCode()
}
