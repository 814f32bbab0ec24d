/*
 * A read-only set of boolean switches, one for each part of the Super POS UI. Each flag is read
 * independently. This interface says nothing of where the values come from.
 */
package com.squareup.superpos.config

/**
 * Which parts of the Super POS UI are on.
 */
interface SuperPosUiConfig {
  val isSuperPosUiEnabled: Boolean
  val isSuperPosEngineSwitchingEnabled: Boolean
  val isModeSelectionFromSettingsEnabled: Boolean
  val isModeCreationEnabled: Boolean
  val isModeRecommendationEnabled: Boolean
  val isWelcomeModalEnabled: Boolean
  val isSetupGuideEntryPointInHomeAppletEnabled: Boolean
  val isSetupGuideEntryPointInMoreAppletEnabled: Boolean
  val isSuperPOSCatalogFeaturesEnabled: Boolean
  val isCatalogGlobalNamespaceEnabled: Boolean
  val isExploreFeaturesModalEnabled: Boolean
  val isPathToSubscribeEnabled: Boolean
}
