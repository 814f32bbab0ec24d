/*
 * Settings entry whose workflow renders a dialog layer, along with a title, a row style and a
 * visibility stream.
 */
package com.squareup.settingsv2

import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Workflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

abstract class DialogEntry :
  SettingsEntry(),
  DeviceProfileV2VisibilityConfiguration {

  abstract val title: TextModel<String>
  abstract val workflow: Workflow<Unit, Unit, LayerRendering>
  abstract val rowStyle: RowStyle

  /**
   * A one-value flow that emits true, so the entry shows unless a subclass overrides this.
   */
  open val visibility: Flow<Boolean> = flowOf(true)
}
