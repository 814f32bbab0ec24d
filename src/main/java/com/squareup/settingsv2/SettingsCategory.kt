/*
 * Sealed root of every settings category, giving each one a title, an analytics name, permissions
 * and a visibility flow. Unlike entries, categories report themselves hidden from Device Profiles
 * v2 by default.
 */
package com.squareup.settingsv2

import com.squareup.permissions.Permission
import com.squareup.ui.model.resources.TextModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Represents a collection of [SettingsEntry]s
 */
sealed class SettingsCategory : Searchable, DeviceProfileV2VisibilityConfiguration {
  abstract val title: TextModel<String>
  abstract val analyticsName: String

  open val permissions: Set<Permission> = emptySet()
  /**
   * This flag is private and nothing here assigns it, so it stays false.
   */
  private var visibleForDeviceProfilesV2 = false

  /**
   * Nothing keeps the backing flow, so this default always reads true.
   */
  open val visibility: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()
  open val requireAllPermissions: Boolean = false

  /**
   * Returns the private flag, so a category reports false unless a subclass overrides this method.
   */
  override fun isVisibleForDeviceProfilesV2(): Boolean = visibleForDeviceProfilesV2
}
