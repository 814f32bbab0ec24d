/*
 * Supplies an app-scoped SuperPosUiConfig whose every switch is fixed at false, so any code that
 * reads it sees Super POS UI features as off.
 */
package com.squareup.superpos.config

import com.squareup.dagger.AppScope
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Anvil binds this singleton as the SuperPosUiConfig for AppScope. Note that
 * isSuperPosEngineSwitchingEnabled is false here, while SuperPosFeatureFlagValues.default sets it
 * to true.
 */
@ContributesBinding(AppScope::class) object NoopSuperPosUiConfig : SuperPosUiConfig {
  override val isSuperPosUiEnabled: Boolean = false
  override val isSuperPosEngineSwitchingEnabled: Boolean = false
  override val isModeSelectionFromSettingsEnabled: Boolean = false
  override val isModeCreationEnabled: Boolean = false
  override val isModeRecommendationEnabled: Boolean = false
  override val isWelcomeModalEnabled: Boolean = false
  override val isSetupGuideEntryPointInHomeAppletEnabled: Boolean = false
  override val isSetupGuideEntryPointInMoreAppletEnabled: Boolean = false
  override val isSuperPOSCatalogFeaturesEnabled: Boolean = false
  override val isCatalogGlobalNamespaceEnabled: Boolean = false
  override val isExploreFeaturesModalEnabled: Boolean = false
  override val isPathToSubscribeEnabled: Boolean = false
}
