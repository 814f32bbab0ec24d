/*
 * Settings opens either normally or from an external deep link.
 */
package com.squareup.settingsv2

import java.util.UUID

sealed class SettingsProps {
  object NormalProps : SettingsProps()
  /**
   * The private uuid still counts in data-class equality, so identical entry props with different
   * UUIDs compare unequal.
   */
  data class DeepLinkProps(
    val settingsEntryProps: SettingsEntryProps.DeepLinkEntryProps.ExternalDeepLinkEntryProps,
    private val uuid: UUID
  ) : SettingsProps()
}
