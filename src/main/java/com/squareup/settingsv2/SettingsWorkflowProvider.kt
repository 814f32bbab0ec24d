/*
 * Wraps each settings page workflow in one of several provider kinds, told apart by rendering
 * type. The legacy kind builds its workflow lazily from a factory. The others hold a ready
 * workflow paired with a view builder for its renderings.
 */
package com.squareup.settingsv2

import com.squareup.container.PosLayering
import com.squareup.container.inversion.LegacyScreens
import com.squareup.container.inversion.MarketStackScreen
import com.squareup.workflow.pos.PosViewBuilder
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.ui.navigation.BackStackScreen

/**
 * Provides the workflow behind a settings page. Every workflow takes [SettingsEntryProps] and
 * emits [SettingsPageOutput]; the rendering type depends on the provider.
 */
sealed class SettingsWorkflowProvider {
  /**
   * Subclasses narrow this rendering type by override, which works because Workflow's rendering
   * parameter is covariant.
   */
  abstract val workflow: Workflow<SettingsEntryProps, SettingsPageOutput, Any?>

  data class LegacyWorkflowProvider(
    val provide: () -> Workflow<SettingsEntryProps, SettingsPageOutput, LegacyScreens>
  ) : SettingsWorkflowProvider() {
    // provide runs once, on the first read, and its result is reused after that. Being outside the
    // constructor, the workflow plays no part in equals, though the provide lambda does.
    override val workflow by lazy { provide.invoke() }
  }

  sealed class WorkflowAndViewBuilderProvider(
    override val workflow: Workflow<SettingsEntryProps, SettingsPageOutput, Any?>,
    open val viewBuilder: PosViewBuilder
  ) : SettingsWorkflowProvider() {

    data class LayeredScreenWorkflowProvider(
      override val workflow: Workflow<SettingsEntryProps, SettingsPageOutput, Map<PosLayering, LayerRendering>>,
      override val viewBuilder: PosViewBuilder
    ) : WorkflowAndViewBuilderProvider(workflow, viewBuilder)

    data class LayerRenderingWorkflowProvider(
      override val workflow: Workflow<SettingsEntryProps, SettingsPageOutput, LayerRendering>,
      override val viewBuilder: PosViewBuilder
    ) : WorkflowAndViewBuilderProvider(workflow, viewBuilder)

    /**
     * Defaults to PosViewBuilder.EMPTY, so only the workflow need be given.
     */
    data class MarketStackWorkflowProvider(
      override val workflow: Workflow<SettingsEntryProps, SettingsPageOutput, MarketStackScreen<BackStackScreen<*>, *>>,
      override val viewBuilder: PosViewBuilder = PosViewBuilder.EMPTY
    ) : WorkflowAndViewBuilderProvider(workflow, viewBuilder)

  }
}
