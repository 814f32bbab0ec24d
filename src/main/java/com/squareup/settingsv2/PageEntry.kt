/*
 * Describes a settings page row through a workflow provider, a title and an analytics name, plus
 * an optional subtitle, icon, visibility, permission set and row style. Subtitle and visibility
 * are StateFlows, so a subclass can feed live values to the row.
 */
package com.squareup.settingsv2

import androidx.annotation.DrawableRes
import com.squareup.permissions.Permission
import com.squareup.ui.model.resources.TextModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A leaf level [SettingsEntry] that represents a settings page.
 */
abstract class PageEntry :
  SettingsEntry(),
  Searchable,
  DeviceProfileV2VisibilityConfiguration {
  abstract val workflowProvider: SettingsWorkflowProvider
  abstract val title: TextModel<String>
  abstract val analyticsName: String

  /**
   * The MutableStateFlow behind this default is not kept anywhere, so the default subtitle stays
   * null for good.
   */
  open val subtitle: StateFlow<TextModel<CharSequence>?> =
    MutableStateFlow<TextModel<CharSequence>?>(null).asStateFlow()

  @get:DrawableRes open val icon: Int? = null

  /**
   * As with subtitle, nothing holds on to the backing flow, so this default stays true.
   */
  open val visibility: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()
  open val permissions: Set<Permission> = emptySet()
  open val requireAllPermissions: Boolean = false
  open val rowStyle: RowStyle = RowStyle.NORMAL
}
