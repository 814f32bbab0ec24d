/*
 * Holds one snapshot of twelve Super POS feature switches as an immutable data class, so snapshots
 * compare by value and can be changed with copy.
 */
package com.squareup.superpos.config

data class SuperPosFeatureFlagValues(
  val isSuperPosUiEnabled: Boolean,
  val isSuperPosEngineSwitchingEnabled: Boolean,
  val isWelcomeModalEnabled: Boolean,
  val isModeSelectionFromSettingsEnabled: Boolean,
  val isModeCreationEnabled: Boolean,
  val isModeRecommendationEnabled: Boolean,
  val isSetupGuideEntryPointInHomeAppletEnabled: Boolean,
  val isSetupGuideEntryPointInMoreAppletEnabled: Boolean,
  val isSuperPOSCatalogFeaturesEnabled: Boolean,
  val isCatalogGlobalNamespaceEnabled: Boolean,
  val isExploreFeaturesModalEnabled: Boolean,
  val isPathToSubscribeEnabled: Boolean,
) {
  companion object {
    /**
     * Fallback snapshot: only isSuperPosEngineSwitchingEnabled is true, and the other eleven flags
     * are false. NoopSuperPosUiFeatureFlagsCache returns this instance. Because equality is by
     * value, a snapshot such as default.copy(isSuperPosUiEnabled = true) is not equal to default.
     */
    val default = SuperPosFeatureFlagValues(
      isSuperPosUiEnabled = false,
      isSuperPosEngineSwitchingEnabled = true,
      isWelcomeModalEnabled = false,
      isModeSelectionFromSettingsEnabled = false,
      isModeCreationEnabled = false,
      isModeRecommendationEnabled = false,
      isSetupGuideEntryPointInHomeAppletEnabled = false,
      isSetupGuideEntryPointInMoreAppletEnabled = false,
      isSuperPOSCatalogFeaturesEnabled = false,
      isCatalogGlobalNamespaceEnabled = false,
      isExploreFeaturesModalEnabled = false,
      isPathToSubscribeEnabled = false,
    )
  }
}
